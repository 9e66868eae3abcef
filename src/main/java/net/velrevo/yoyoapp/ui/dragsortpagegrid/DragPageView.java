/*
 * Hosts a DragSortGridView inside a horizontal scroll view and turns it into a paged grid, where
 * each page is one viewport width plus the grid's page spacing. Touches go first to a
 * GestureDetector: a fast horizontal fling turns one page, and any other finger release settles on
 * the page nearest the viewport centre. The view passes its offered width to the grid as a fixed
 * page width, and it hands the adapter and a DragPageController to the grid. It keeps the current
 * page, cell size and grid counts in package-private fields that the controller reads.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class DragPageView extends HorizontalScrollView implements GestureDetector.OnGestureListener,
        View.OnTouchListener {
    private DragSortGridView gridView;
    private GestureDetector gestureDetector;
    private PageController pageController;
    int cellWidth;
    int cellHeight;
    int currentPage;
    /**
     * The defaults give 3 × 4 = 12 cells per page. setCellSize sets both counts to -1, which the
     * grid reads as a request to derive them from the cell size.
     */
    int columnCount = 3;
    int rowCount = 4;
    /**
     * Minimum horizontal fling speed for a page turn, in the pixels per second that
     * GestureDetector reports.
     */
    private int flingThreshold = 500;
    PageSelectionListener pageListener;
    DragSortAdapter adapter;

    public DragPageView(Context context) {
        super(context);
        this.pageController = new DragPageController(this);
        initView();
    }

    public DragPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageController = new DragPageController(this);
        initView();
    }

    private void initView() {
        // Fill viewport stretches the grid to at least the scroll view's width, even when there is
        // only one page.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setFadingEdgeLength(0);
        setOnTouchListener(this);
        gridView = new DragSortGridView(getContext());
        addView(gridView);
        gestureDetector = new GestureDetector(getContext(), this);
    }

    public DragSortGridView getGridView() {
        return gridView;
    }

    public void setCurrentPage(int page) {
        // Out-of-range pages are ignored, so callers can pass currentPage ± 1 without checking,
        // and the listener only hears about pages that will be shown.
        if (gridView.getPageCount() <= page || page < 0) {
            return;
        }
        if (pageListener != null) {
            pageListener.onPageSelected(page);
        }
        currentPage = page;
        // Page n starts at n × (viewport width + page spacing), the same stride the grid lays
        // pages out with. For example, width 1080 and spacing 20 scroll page 2 to x = 2200.
        smoothScrollTo((getMeasuredWidth() + gridView.getPageSpacing()) * page, 0);
    }

    public void setCellSize(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        rowCount = columnCount = -1;
    }

    public void setAdapter(DragSortAdapter adapter) {
        this.adapter = adapter;
        gridView.setAdapter(adapter);
        // The grid reads the current page and the column and row counts back through this
        // controller during measure and layout.
        gridView.setPageController(pageController);
    }

    public void setPageListener(PageSelectionListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the offered width to the grid, so one grid page equals one viewport width rather
        // than the grid's own wider, all-pages measure.
        gridView.setFixedWidth(MeasureSpec.getSize(widthMeasureSpec));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A handled gesture, such as a fling that turned a page, consumes the event and skips
        // snapping.
        boolean result = gestureDetector.onTouchEvent(event);
        if (!result) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Snaps to the page holding the viewport centre: with width 1080 and scrollX 1700,
                // (1700 + 540) / 1080 = 2.
                setCurrentPage((getScrollX() + getMeasuredWidth() / 2) / getMeasuredWidth());
            } else {
                // Returning false lets the HorizontalScrollView's own touch handling keep
                // scrolling the content while the finger moves.
                return result;
            }
            return true;
        }
        return result;
    }

    public void previousPage() {
        if (!hasPreviousPage()) {
            return;
        }
        setCurrentPage(currentPage - 1);
    }

    public void setColumnSpacing(int width) {
        gridView.setPageSpacing(width);

    }

    public void nextPage() {
        if (!hasNextPage()) {
            return;
        }
        setCurrentPage(currentPage + 1);
    }

    public void setRowSpacing(int width) {
        gridView.setColumnSpacing(width);

    }

    public void setPageSpacing(int width) {
        gridView.setRowSpacing(width);
    }

    public boolean hasPreviousPage() {
        return currentPage > 0;
    }

    public boolean hasNextPage() {
        return getPageSize() * (currentPage + 1) < gridView.getChildCount();
    }

    public int getPageSize() {
        return rowCount * columnCount;
    }

    public int getCurrentPage() {
        return pageController.getCurrentPage();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here leaves ACTION_DOWN to the scroll view's own handling.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A negative X velocity is a leftward swipe, which reveals the next page.
        if (velocityX < -flingThreshold) {
            nextPage();
            return true;
        }
        if (velocityX > flingThreshold) {
            previousPage();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
