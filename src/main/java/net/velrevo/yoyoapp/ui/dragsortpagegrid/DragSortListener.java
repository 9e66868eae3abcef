/*
 * Callbacks the grid makes to app code: after a delayed removal finishes, and after each adapter
 * swap during a drag.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

public interface DragSortListener {
    public void onItemRemoved(int position);

    public void onItemMoved(int startPosition, int endPosition);
}
