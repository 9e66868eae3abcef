/*
 * Shows a list of AttachImageItem entries as a grid and passes item selection and clicks on to the
 * image listener. onCreate reads the items and the multi-select flag from the fragment arguments.
 * bindData then builds an ImageGridAdapter with that flag before the base binding runs, and it
 * sets the two icon drawables. In single-select mode the fragment remembers the last picked
 * position and its view, so that picking a different item clears the old item's flag and icon.
 * refreshSelectionIcons repaints the selection icon of each visible grid child from its item's
 * isSelected flag.
 */
package net.velrevo.yoyoapp.module.image;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.adapter.ImageGridAdapter;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public class ImageFragmentGridView extends BaseImageFragment {
  private List<AttachImageItem> items;

  protected boolean multiSelect = true;

  /**
   * Position of the current pick in single-select mode; -1 means nothing is picked. onItemSelected
   * changes it and resetSelection clears it.
   */
  protected int selectedPosition = -1;

  /**
   * Grid child that showed the picked item, kept so its icon can be reset when another item is
   * picked.
   */
  protected View selectedView = null;

  private TextView emptyView;

  private int unselectedIconRes;
  private int selectedIconRes;

  @Override
  protected void onItemSelected(final int position, final int subItem, View item) {
    super.onItemSelected(position, subItem, item);
    // In multi-select mode none of this bookkeeping runs and only the listener is told.
    if (!multiSelect) {
      if (selectedPosition != position) {
        // Example: with item 1 picked, picking item 3 sets item 1's isSelected to 0 and gives it
        // the unselected drawable, then records 3 and its view. Picking the same position again
        // changes nothing here.
        if (selectedPosition >= 0) {
          ((AttachImageItem) getDataList().get(selectedPosition)).isSelected = 0;
          ((ImageView) selectedView.findViewById(R.id.select_imageview))
              .setImageResource(R.drawable.xiangche_weixuanzhe);
        }
        selectedPosition = position;
        selectedView = item;
      }
    }
    // The listener is called in both modes, with the item taken from the data list at the same
    // position.
    getImageListener().onImageItemClick(position, item, (AttachImageItem) getDataList().get(position));
  }

  @Override
  protected void onItemClick(int position, AdapterView<?> parent, View item) {
    super.onItemClick(position, parent, item);
    getImageListener().onImageListChanged(position, "", getDataList(), item);
  }

  /**
   * Does nothing while the fragment is not attached. Builds the view only once, so later calls
   * with another hint, style or padding have no effect.
   */
  protected void showEmptyView(String hint, int textAppearenceResId, int paddingTop) {
    FragmentActivity activity = getActivity();
    if (activity != null && isAdded()) {
      if (emptyView == null) {
        emptyView =
            (TextView) LayoutInflater.from(getActivity()).inflate(
                R.layout.empty_view_no_circle_content, null);
        emptyView.setText(hint);
        this.getGridView().setEmptyView(emptyView);
        emptyView.setTextAppearance(getActivity(), textAppearenceResId);
        emptyView.setPadding(0, paddingTop, 0, 0);
      }
    }
  }

  @Override
  public void bindData() {
    // initAdapter returns without building an adapter if the fragment is not attached. The adapter
    // reads multiSelect when it is built, so onCreate must already have run.
    this.initAdapter();
    super.bindData();
    this.setItemSelector(getResources().getDrawable(R.drawable.bg_common_square_click_reflection_xml));
    // These drawables are used by refreshSelectionIcons. Until bindData runs, both fields are 0.
    unselectedIconRes = R.drawable.xiangche_weixuanzhe;
    selectedIconRes = R.drawable.xiangche_yixuanzhe;
  }

  @Override
  public void findView(View rootView) {
    super.findView(rootView);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle == null) return;
    items = (ArrayList<AttachImageItem>) bundle.getSerializable(CircleConstants.getImagesKey());
    // multiSelect defaults to true when the key is absent. With no arguments at all, both fields
    // keep their initial values.
    multiSelect = bundle.getBoolean(CircleConstants.getMultiKey(), true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_image_gridview_yoyo, container, false);
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  public void initAdapter() {
    FragmentActivity activity = getActivity();
    if (activity == null || !isAdded()) return;
    setGridAdapter(new ImageGridAdapter(getActivity(), getDataList(), multiSelect));
  }

  /**
   * Clears only the tracking fields; item flags and icons are left as they are.
   */
  protected void resetSelection() {
    selectedPosition = -1;
    selectedView = null;
  }

  @Override
  protected void setListener() {
    super.setListener();
  }
  
  /**
   * Walks the visible part of the data list and sets each item's icon on the child that shows it,
   * at index item.index minus the first visible position.
   */
  public void refreshSelectionIcons(){
    int firstVisiblePosition = getGridView().getFirstVisiblePosition();//得到第一个可视的position   
    int cnt = getGridView().getChildCount();
    ImageView select_view = null;
    for (int i = firstVisiblePosition; i < firstVisiblePosition + cnt; i++) {
      if (i<getDataList().size()) {
        AttachImageItem item = (AttachImageItem) getDataList().get(i);
        // Example: if the first visible position is 10 and there are 6 children, i runs from 10 to
        // 15, and an item whose index is 12 is drawn on child 2. An item whose index falls outside
        // 10..15 leaves every child untouched.
        for (int j = 0; j < cnt; j++) {
          if (j==item.index - firstVisiblePosition) {
            if (item.isSelected==0) {
              select_view = (ImageView) getGridView().getChildAt(j).findViewById(R.id.select_imageview);
              select_view.setImageResource(unselectedIconRes);
            }else{
              select_view = (ImageView) getGridView().getChildAt(j).findViewById(R.id.select_imageview);
              select_view.setImageResource(selectedIconRes);
            }
            break;
          }
        }
      }
    }
  }
}
