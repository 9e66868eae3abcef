/*
 * Shows a growing list of LocalImageInfoModelList groups in a list view. bindData sets up the list
 * view and its adapter, then runs the base binding, then calls the onDataBound hook, which is
 * empty here. onDestroy calls the releaseResources hook and hides the loading hint before the base
 * teardown. Subclasses fill in the hooks and the loading.
 */
package net.velrevo.yoyoapp.module.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.image.model.LocalImageInfoModelList;

public class ImageFragmentListView extends BaseImageFragment {

  private List<LocalImageInfoModelList> images = new ArrayList<LocalImageInfoModelList>();

  @Override
  protected void onItemClick(int position, AdapterView<?> parent, View item) {
    super.onItemClick(position, parent, item);
  }

  @Override
  protected void bindData() {
    initListView();
    initListAdapter();
    super.bindData();
    onDataBound();
  }

  /**
   * A null list is ignored. Entries are appended without checking for duplicates, and the list is
   * refreshed after each non-null call, even if the list passed in was empty.
   */
  public void addImages(List<LocalImageInfoModelList> list) {
    if (list != null) {
      images.addAll(list);
      refreshList();
    }
  }

  @Override
  public void findView(View rootView) {
    super.findView(rootView);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_image_listview_yoyo, container, false);
  }

  @Override
  public void onDestroy() {
    // The hooks run and the hint is hidden before the base class tears the fragment down.
    releaseResources();
    LoadingHint.hideHint();
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * Does not refresh the list; the view shows stale rows until the next refresh.
   */
  public void clearImages() {
    images.clear();
  }

  /**
   * Returns the live backing list, not a copy.
   */
  public List<LocalImageInfoModelList> getImages() {
    return images;
  }

  @Override
  protected void setListener() {
    super.setListener();
  }

  public void releaseResources() {}

  protected void onDataBound() {}
}
