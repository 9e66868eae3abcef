/*
 * Previews a list of AttachImageItem entries in a ViewPager, starting at a given index. The images
 * and the start position come from the "images" and "position" arguments in onCreate, or from the
 * setters. bindData installs a PreviewPagerAdapter, moves to the position and tells the host
 * activity whether that image is selected. Page changes go to an ImagePageChangeListener that
 * holds this fragment. The application-wide imagePreviewShowing flag is set while the fragment is
 * attached or created, and cleared on detach.
 */
package net.velrevo.yoyoapp.module.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseFragment;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.image.adapter.PreviewPagerAdapter;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ViewPagerFixed;

public class ImageFragmentViewpager extends BaseFragment {
  private ViewPager viewPager;

  /**
   * Index into images. getCurrentItem and bindData require it to be in range.
   */
  int position;

  /**
   * Set in onAttach from the activity; it stays null when the activity does not implement
   * ImageSelectCallback.
   */
  ImageSelectCallback host;

  private PagerAdapter pagerAdapter;

  List<AttachImageItem> images = new ArrayList<AttachImageItem>();

  public AttachImageItem getCurrentItem() {
    return images.get(position);
  }

  public void setPosition(int position) {
    this.position = position;
    // Before the view exists, only the field changes, and bindData applies it later.
    if (viewPager != null) viewPager.setCurrentItem(position);
  }

  public void setImages(List<AttachImageItem> images) {
    // Replaces the contents in place, so the list object stays the same.
    this.images.clear();
    this.images.addAll(images);
  }

  public List<AttachImageItem> getImages() {
    return images;
  }

  @Override
  protected void bindData() {
    super.bindData();
    if (images != null) {
      // Keeps two pages on each side of the current one alive.
      viewPager.setOffscreenPageLimit(2);
      viewPager.setAdapter(pagerAdapter = new PreviewPagerAdapter(getActivity(), images, position));
      viewPager.setCurrentItem(position, true);
      // Tells the host the isSelected flag of the starting image; this needs a non-empty list.
      host.onPositionChanged(images.get(position).isSelected);
    }
  }

  public int getPosition() {
    return position;
  }

  @Override
  protected void findView(View rootView) {
    super.findView(rootView);

    viewPager = (ViewPagerFixed) rootView.findViewById(R.id.viewpager);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    YoYoApplication.getInstance().imagePreviewShowing = true;
    try {
      // A ClassCastException from the cast is swallowed, so host keeps its previous value.
      if (activity != null) host = (ImageSelectCallback) activity;
    } catch (ClassCastException cce) {

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    YoYoApplication.getInstance().imagePreviewShowing = true;
    Bundle arg = getArguments();
    if(arg != null) {
      // Appends to whatever the list already holds. Position falls back to 0 when the key is
      // missing.
      images.addAll((ArrayList<AttachImageItem>) arg.getSerializable("images"));
      position = arg.getInt("position");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_image_viewpager_yoyo, container, false);
  }

  @Override
  public void onDetach() {
    YoYoApplication.getInstance().imagePreviewShowing = false;
    if (viewPager != null) {
      // Removes the page views from the pager as the fragment detaches.
      viewPager.removeAllViews();
    }
    super.onDetach();
  }

  @Override
  protected void setListener() {
    super.setListener();
    viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
  }
}
