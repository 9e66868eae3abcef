/*
 * Connects adapter events to the grid: a drag start hides a cell and later removes it, a swap goes
 * to the drag listener, an insert shifts cells toward its page, and any data change rebuilds every
 * child view.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

class DragSortObserver extends DragSortObserverBase {

    DragSortObserver(DragSortGridView gridView) {
        super(gridView);
    }


    @Override
    public void onDragStarted(int atPosition) {
        gridView.beginDragAt(atPosition);
    }

    @Override
    public void onItemMoved(int startPosition, int endPosition) {
        if (gridView.dragListener != null) {
            gridView.dragListener.onItemMoved(startPosition, endPosition);
        }
    }

    @Override
    public void onPageRequested(int atPosition) {
        gridView.scrollToPage(atPosition);
    }

    @Override
    public void onChanged() {
        gridView.rebuildChildren();
    }
}
