/*
 * Paging and sizing contract between the grid and its host. A column or row count of -1 asks the
 * grid to derive the count from the cell size.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

public interface PageController {
    void previousPage();

    void nextPage();

    void onPageCountChanged(int pageCount);

    int getCurrentPage();

    void releaseParentLock();

    void holdParentLock();

    int getColumnCount();

    int getRowCount();

    int getCellWidth();

    int getCellHeight();
}
