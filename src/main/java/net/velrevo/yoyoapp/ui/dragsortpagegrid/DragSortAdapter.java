/*
 * Base adapter for the drag-sort grid that edits, in place, the list subclasses return from
 * getItems. Each swap or insert is reported to the grid through the observer captured at
 * registration, and insertAndDrag also tells an insert listener. Removal only changes the list,
 * and the grid refreshes itself afterwards.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

public abstract class DragSortAdapter extends BaseAdapter {
    private DragSortObserverBase gridObserver;
    public int cellWidth;
    private ItemInsertListener insertListener;

    public DragSortAdapter() {

    }

    public abstract List<Object> getItems();

    public void setCellWidth(int cellWidth) {
        this.cellWidth = cellWidth;
    }

    public void swapItems(int startPosition, int endPosition) {
        List<Object> items = getItems();
        if (items == null) {
            return;
        }
        // Both indices must lie inside the list; otherwise nothing changes and no observer is
        // told.
        if ((startPosition >= 0 && startPosition < items.size()) && (endPosition < items.size() && endPosition >= 0)) {
            Collections.swap(items, startPosition, endPosition);
            if (gridObserver != null) {
                gridObserver.onItemMoved(startPosition, endPosition);
            }
        }
    }

    public void insertItem(Object item, int atPosition) {
        // Insertion needs both a captured grid observer and a list; if either is missing, this
        // does nothing.
        if (gridObserver == null || getItems() == null) {
            return;
        }
        getItems().add(atPosition, item);
        // The grid shifts cells toward the page holding this position and schedules a full
        // refresh.
        gridObserver.onPageRequested(atPosition);
    }

    public void removeItem(int itemPosition) {
        List<Object> items = getItems();
        if (items == null) {
            return;
        }
        if(itemPosition >= items.size()) return;
        if (itemPosition < 0 || items.size() == 0) return;
        // No observer is notified here; the grid's handler calls notifyDataSetChanged itself after
        // removing.
        items.remove(itemPosition);
    }

    public void insertAndDrag(int atPosition) {
        if (insertListener != null) {
            List<Object> items = getItems();
            if (items != null && items.size() > atPosition) {
                insertListener.onItemInserted(atPosition, items.get(atPosition));
            }
        }
        if (gridObserver != null) {
            // The grid hides that cell, shifts the cells after it back by one slot, and removes it
            // after a delay.
            gridObserver.onDragStarted(atPosition);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

        super.registerDataSetObserver(observer);
        // Only a DragSortObserverBase is kept, and a later registration replaces an earlier one.
        if (observer != null && observer instanceof DragSortObserverBase) {
            gridObserver = (DragSortObserverBase) observer;
        }
    }

}
