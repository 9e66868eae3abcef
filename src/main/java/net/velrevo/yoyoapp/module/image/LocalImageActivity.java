/*
 * A local image picker that opens on the bucket list and uses the left title button to step back
 * through its pages. currentPage 0 is the bucket list, and going back from it closes the picker.
 * From page 1, the grid, it reloads the bucket list at listPosition and resets the title. Any
 * other page returns to the grid, refreshing the grid adapter when the selection changed.
 */
package net.velrevo.yoyoapp.module.image;

import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.R;

public class LocalImageActivity extends BaseImageActivity {

  @Override
  protected void bindData() {
    super.bindData();
    showBucketList();
  }

  @Override
  protected void handleLeftButtonClicked() {
    this.setRightImageVisible(View.GONE);
    // Hides the right-side image before any page switch.
    if (currentPage == 0) {
      closePicker();
    } else if (currentPage == 1) {
      LocalImageFragmentListView list = (LocalImageFragmentListView) getFragments().get(0);
      // Reloads the bucket list and restores the scroll to listPosition; this fragment is expected
      // at index 0.
      list.restartLoad(listPosition);
      currentPage = 0;
      showBucketList();
      // Takes a snapshot of the selection bar's current items when leaving the grid.
      selectedImages = getSelectedItems();
      this.setTitle(getString(R.string.photos));
    } else {
      currentPage = 1;
      showImageGrid();
      LocalImageFragmentGridView detail =
          (LocalImageFragmentGridView) getFragments().get(1);
      // Redraws the grid only when the selection changed while away from it.
      if (selectionChanged) detail.getCursorAdapter().notifyDataSetChanged();
      selectFragment(1);
      refreshTitleBar();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.fragment_image_image_yoyo);
  }
}
