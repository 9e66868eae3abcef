package net.velrevo.yoyoapp.ui.dragsortpagegrid;

/**
 * Routes adapter drag callbacks to the grid. Any data change rebuilds all children.
 */
class DragSortObserver extends DragSortObserverBase {

    final DragSortGridView gridView2;

    DragSortObserver(DragSortGridView gridView) {
        super(gridView);
        gridView2 = gridView;
    }


    @Override
    public void onDragStarted(int atPosition) {
        gridView2.beginDragAt(atPosition);
    }

    @Override
    public void onItemMoved(int startPosition, int endPosition) {
        if (gridView2.dragListener != null) {
            gridView2.dragListener.onItemMoved(startPosition, endPosition);
        }
    }

    @Override
    public void onPageRequested(int atPosition) {
        gridView2.scrollToPage(atPosition);
    }

    @Override
    public void onChanged() {
        gridView2.rebuildChildren();
    }
}
