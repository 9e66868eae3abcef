/*
 * Handles taps in the local image grid. In single-select mode it clears the previous pick and
 * records the new one. In every mode it then forwards the tap to the image listener.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;
import android.widget.ImageView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.image.adapter.ImageItemClickListener;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

class LocalImageGridSelectListener implements ImageItemClickListener {
    final LocalImageFragmentGridView gridView;

    LocalImageGridSelectListener(LocalImageFragmentGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onImageClick(View view, AttachImageItem item) {
        if (item != null) {
            if (!gridView.multiSelect) {
                // Tapping the item that is already selected skips this bookkeeping and only
                // forwards the tap.
                if (gridView.selectedIndex != item.position) {
                    // single-select mode: clear the previously selected item
                    if (gridView.selectedIndex >= 0) {
                        ((AttachImageItem) gridView.getItems().get(gridView.selectedIndex)).isSelected = 0;
                        ((ImageView) gridView.selectedItemView
                                .findViewById(R.id.select_imageview))
                                .setImageResource(R.drawable.xiangche_weixuanzhe);
                    }

                    // A negative selectedIndex means nothing is selected. For example, with 2
                    // selected, tapping item 5 resets item 2 and its stored view's icon, then
                    // stores 5 and this view.
                    gridView.selectedIndex = item.position;
                    gridView.selectedItemView = view;
                }
            }

            // Runs for null-checked items in both modes, including a repeat tap on the same item.
            gridView.getImageListener().onImageItemClick(item.position, view, item);
        }
    }

}
