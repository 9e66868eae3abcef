/*
 * On an image click, syncs the grid's own item list with the cursor adapter's items. It then
 * reports a list change to the image listener with the item's position, an empty icon URL, the
 * list and the clicked view.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

import net.velrevo.yoyoapp.module.image.adapter.ImageItemClickListener;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

class LocalImageGridClickListener implements ImageItemClickListener {
    final LocalImageFragmentGridView gridView;

    LocalImageGridClickListener(LocalImageFragmentGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onImageClick(View view, AttachImageItem item) {
        if (item != null) {
            // Set first, so the grid holds the same items the listener is given.
            gridView.setItems(gridView.cursorAdapter.getItems());
            gridView.getImageListener().onImageListChanged(item.position, "", gridView.cursorAdapter.getItems(), view);
        }
    }

}
