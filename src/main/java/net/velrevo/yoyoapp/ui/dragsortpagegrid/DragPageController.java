/*
 * Adapts a DragPageView to the PageController interface, so the grid can turn pages, lock parent
 * touch interception and read layout settings without holding the view itself. Every method reads
 * or writes the view's package-private fields directly, and the controller keeps no state of its
 * own beyond the view reference.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

class DragPageController implements PageController {

    final DragPageView pageView;

    DragPageController(DragPageView view) {
        this.pageView = view;
    }

    @Override
    public void previousPage() {
        // Pages are numbered from zero, so nothing happens on page 0.
        if (hasPrevious()) {
            goToPage(pageView.currentPage - 1);
        }
    }

    public void goToPage(int page) {
        pageView.setCurrentPage(page);
    }

    @Override
    public void nextPage() {
        if (hasNext()) {
            goToPage(pageView.currentPage + 1);
        }
    }

    @Override
    public void onPageCountChanged(int pageCount) {
        if (pageView.pageListener != null) {
            pageView.pageListener.onPageCountChanged(pageCount);
        }
    }

    @Override
    public int getCurrentPage() {
        return pageView.currentPage;
    }

    @Override
    public void releaseParentLock() {
        // Lets ancestors intercept touches again; the grid calls this from resetState and the
        // matching holdParentLock when a drag starts.
        pageView.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void holdParentLock() {
        pageView.requestDisallowInterceptTouchEvent(true);
    }

    public boolean hasPrevious() {
        return pageView.currentPage > 0;
    }

    public boolean hasNext() {
        // True while items remain beyond the current page: with 12 per page and 20 items, page 0
        // gives 12 < 20 (a next page exists) and page 1 gives 24 < 20 (none). Without an adapter
        // it is false.
        return pageView.adapter != null && pageView.getPageSize() * (pageView.currentPage + 1) < pageView.adapter.getCount();
    }

    @Override
    public int getColumnCount() {
        return pageView.columnCount;
    }

    @Override
    public int getRowCount() {
        return pageView.rowCount;
    }

    @Override
    public int getCellWidth() {
        return pageView.cellWidth;
    }

    @Override
    public int getCellHeight() {
        return pageView.cellHeight;
    }
}
