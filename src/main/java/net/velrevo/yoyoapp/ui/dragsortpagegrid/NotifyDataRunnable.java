/*
 * Delayed task that refreshes the grid's adapter, and through the observer rebuilds every child;
 * without an adapter it does nothing.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

class NotifyDataRunnable implements Runnable {
    final DragSortGridView gridView;

    NotifyDataRunnable(DragSortGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        if (gridView.adapter != null) {
            gridView.adapter.notifyDataSetChanged();
        }
    }
}
