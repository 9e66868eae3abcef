/*
 * DataSetObserver that DragSortAdapter recognises at registration and uses for its extra drag
 * events. Each extra method does nothing here, so subclasses override only what they need.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

import android.database.DataSetObserver;

public abstract class DragSortObserverBase extends DataSetObserver {

    final DragSortGridView gridView;

    public DragSortObserverBase(DragSortGridView gridView) {
        this.gridView = gridView;
    }

    public void onDragStarted(int atPosition) {

    }

    public void onItemMoved(int startPosition, int endPosition) {

    }

    public void onPageRequested(int atPosition) {

    }
}
