/*
 * Told when a page is selected and when the grid's page count changes.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

public interface PageSelectionListener {
    void onPageSelected(int page);

    void onPageCountChanged(int pages);

}
