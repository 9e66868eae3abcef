/*
 * Called from DragSortAdapter.insertAndDrag with the position and its item, but only when that
 * position is inside the list.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

public interface ItemInsertListener {
    void onItemInserted(int position, Object item);
}
