/*
 * Runs deferred grid work on the looper of the thread that created the grid, keyed by message
 * code: page turns during a drag and removal of a hidden cell. It reads and writes the grid's
 * package-private fields directly.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

import android.os.Handler;
import android.os.Message;

class DragSortHandler extends Handler {
    final DragSortGridView gridView;

    DragSortHandler(DragSortGridView gridView) {
        this.gridView = gridView;
    }

    private void captureDragPosition() {
        // After a page turn, the last drag point becomes the new down point, so later lookups use
        // where the finger now is.
        gridView.downX = gridView.dragX;
        gridView.downY = gridView.dragY;
    }

    /**
     * Clears the removing flag before any check, so a new drag can start even when the position is
     * rejected. The index removed is getLastPosition, not the posted one. Removal is followed by a
     * full adapter refresh, cancelling the pending removal task, and dropping the recycled view at
     * that index.
     */
    private void removeAt(int position) {
        gridView.removing = false;
        if (position >= gridView.getChildCount() || position < 0) return;
        if (gridView.getChildCount() == 0) return;
        position = gridView.getLastPosition();
        if (gridView.adapter != null) gridView.adapter.removeItem(position);
        gridView.positionMap.clear();
        // Through the grid's observer, this rebuilds every child view.
        gridView.adapter.notifyDataSetChanged();
        if (gridView.removalTask != null) {
            removeCallbacks(gridView.removalTask);
            gridView.removalTask = null;
        }
        if (gridView.childViews.size() - 1 >= position) gridView.childViews.remove(position);
        if (gridView.dragListener != null) gridView.dragListener.onItemRemoved(position);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 18: // next page
                gridView.slideToNext();
                captureDragPosition();
                break;
            case 19: // previous page
                gridView.slideToPrevious();
                captureDragPosition();
                break;
            case 20: // remove item
                removeAt(message.arg1);
                break;
        }
    }
}
