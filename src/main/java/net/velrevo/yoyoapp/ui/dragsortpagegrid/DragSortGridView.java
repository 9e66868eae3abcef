/*
 * Lays adapter views out as a horizontal strip of pages, each page a grid of cells, and animates
 * cells while an item is dragged, inserted or removed. The host supplies the page width through
 * setFixedWidth, plus a PageController giving the current page and the column and row counts.
 * Measuring derives slot size, cell size and page count, and layout places each page one page
 * stride to the right of the last. Drag state is a drag index, a target index and positionMap.
 * moveRange walks between indices one slot at a time, animating each cell. Adapter changes come
 * back through DragSortObserver, which rebuilds every child, and deferred work runs on
 * DragSortHandler.
 */
package net.velrevo.yoyoapp.ui.dragsortpagegrid;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.ui.interest.FloatPoint;
import net.velrevo.yoyoapp.ui.interest.InterestAnimations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragSortGridView extends ViewGroup {
    /**
     * A slot is one cell plus one spacing; computeCellSize derives it from the measured size and
     * the column and row counts.
     */
    private int slotWidth;
    private int slotHeight;
    private int pageSpacing;
    private int columnSpacing = 20;
    private int rowSpacing = 20;
    private int pageWidth;
    private int cellWidth;
    private int cellHeight;
    private int fixedWidth;
    /**
     * Width of one page: fixedWidth when set, otherwise the measure spec width.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Set by moveItem when the cell shown at a slot has already been displaced, so that its next
     * animation starts from that offset instead of zero.
     */
    private boolean shifted;
    private boolean dragStarted;
    private boolean reorderOnDrop;
    /**
     * onDrag ignores motion until startDrag has found a cell and set this.
     */
    private boolean dragPending;
    DragSortAdapter adapter;
    DragSortListener dragListener;
    private PageController pageController;
    private int pageCount = 1;
    private int itemsPerPage;
    private Animation animationSet;
    /**
     * Page count at the last layout; when it differs, layoutPages reports the new count once.
     */
    private int laidOutPages = 1;
    /**
     * -1 means no drag. startDrag sets this together with targetIndex, and resetState clears both.
     */
    private int dragIndex = -1;
    private int targetIndex = -1;
    private Rect cellRect = new Rect();
    private Runnable pendingCallback;
    private Runnable notifyTask;
    Handler handler;
    /**
     * Views from the first build, offered back to the adapter as convertViews on later rebuilds
     * and swapped alongside the adapter's items.
     */
    List<View> childViews;
    /**
     * Records which cell sits at which slot after drag shifts, so later steps animate the cell
     * currently shown there; resetState and removal clear it.
     */
    SparseIntArray positionMap;
    private final DragSortObserverBase dataObserver;
    private OnClickListener clickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Makes beginDragAt ignore calls while a delayed removal is pending; the handler clears it
     * when the removal runs.
     */
    boolean removing;
    Runnable removalTask;

    public DragSortGridView(Context context) {
        super(context);
        handler = new DragSortHandler(this);
        childViews = new ArrayList<View>();
        dataObserver = new DragSortObserver(this);
        positionMap = new SparseIntArray();
        initAnimation();
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new DragSortHandler(this);
        childViews = new ArrayList<View>();
        dataObserver = new DragSortObserver(this);
        positionMap = new SparseIntArray();
        initAnimation();
    }

    private int toInt(float value) {
        return (int) value;
    }

    int downX;
    int downY;
    int dragX;
    int dragY;

    /**
     * Offsets come from computeOffset and are measured in cell widths and heights. With
     * animateDrag, a jiggle runs together with the move.
     */
    private void animateCell(FloatPoint from, FloatPoint to, View cell, boolean animateDrag, int withTargetIndex) {
        if (cell != null) {
            cell.clearAnimation();
            TranslateAnimation animation = InterestAnimations.createTranslateAnimation(from, to);
            if (animateDrag) {
                AnimationSet moveSet = new AnimationSet(true);
                moveSet.addAnimation(InterestAnimations.createJiggleAnimation());
                moveSet.addAnimation(animation);
                cell.startAnimation(moveSet);
            } else {
                cell.startAnimation(animation);
            }
        }
    }

    /**
     * One step of a drag: the cell currently shown at toIndex (found through positionMap) slides
     * into fromIndex's slot. For example, moving 3 to 4 with 3 columns and no earlier shifts:
     * findPosition(4) = 4, and cell 4 animates from 0 to computeOffset(3, 4), which is one cell
     * plus one spacing to the left. With updatePositions the shift is recorded, and unless
     * reorderOnDrop is set the view list and the adapter are swapped at once.
     */
    private void moveItem(int fromIndex, int toIndex, boolean updatePositions, boolean animate) {
        if (fromIndex != toIndex) {
            int fromValue = findPosition(toIndex);
            shifted = (fromValue != toIndex);
            View cell = getChildAt(fromValue);
            FloatPoint fromOffset = dragOffset(toIndex, fromValue);
            FloatPoint toOffset = computeOffset(fromIndex, fromValue);
            if (cell != null && cell.getVisibility() == VISIBLE) {
                animateCell(fromOffset, toOffset, cell, animate, fromValue);
            }
            if (updatePositions) {
                updatePositions(toIndex, fromValue);
                if (!reorderOnDrop) {
                    swapItems(fromIndex, toIndex);
                    notifyItemMoved(fromIndex, toIndex);
                }
            }
        }
    }

    /**
     * Moves the dragged view by one page stride so it stays under the finger while the pager
     * scrolls; forward moves it right.
     */
    private void layoutDragView(boolean forward) {
        View dragView = getDragView();
        if (isDragging() && dragView != null) {
            cellRect.set(dragView.getLeft(), dragView.getTop(), dragView.getRight(), dragView.getBottom());
            int spacing = pageWidth + getPageSpacing();
            spacing = forward ? spacing : -spacing;
            dragView.layout(cellRect.left + spacing, cellRect.top, cellRect.right + spacing, cellRect.bottom);
        }
    }

    private void moveTarget(int x, int y) {
        // Shifts every cell between the old and new target by one slot, then stores the new target
        // so the next move starts from there.
        int nextIndex = positionAt(x, y);
        moveRange(targetIndex, nextIndex, true, true);
        targetIndex = nextIndex;
    }

    /**
     * Start point of a step: zero for an unmoved cell, otherwise its current displacement.
     */
    private FloatPoint dragOffset(int horizontalIndex, int verticalIndex) {
        return shifted ? computeOffset(horizontalIndex, verticalIndex) : new FloatPoint(0, 0);
    }

    /**
     * Displacement from slot `to` to slot `index`, in cell units. Example across a page edge, with
     * 3 × 4 cells per page and index 11, to 12: X = -(1 + (2·columnSpacing +
     * pageSpacing)/cellWidth), and Y = 3 + 3·rowSpacing/cellHeight, which is three rows down.
     */
    private FloatPoint computeOffset(int index, int to) {
        float totalOffsetX = 0;
        float totalOffsetY = 0;
        // crossing a page boundary: jump to the opposite corner of the neighbouring page
        if ((index - to < 0 && (index + 1) % itemsPerPage == 0) || (index - to > 0 && (index) % itemsPerPage == 0)) {
            totalOffsetX = (index - to) * (1 + (columnSpacing * 2 + pageSpacing) * 1.0f / (cellWidth * 1.0f));
            int yPageCount = (getRows() - 1);
            totalOffsetY = -(index - to) * (yPageCount * rowSpacing * 1.0f / (cellHeight * 1.0f) + yPageCount);
        } else {
            // Same page: with 3 columns, index 4 and to 0 give colDiff 1 and rowDiff 1, so the
            // result is one cell plus one spacing right and one down.
            int colDiff = index % getColumns() - to % getColumns();
            int rowDiff = index / getColumns() - to / getColumns();
            totalOffsetX = (colDiff * 1.0F + colDiff * columnSpacing * 1.0f / (cellWidth * 1.0f));
            totalOffsetY = (rowDiff * 1.0F + rowDiff * rowSpacing * 1.0f / (cellHeight * 1.0f));
        }
        return new FloatPoint(totalOffsetX, totalOffsetY);
    }

    /**
     * Called only from moveItem with (toIndex, the displayed index). The displaced cell's slot
     * takes over dragIndex's mapping (dragIndex itself when it has none), and dragIndex then maps
     * to toIndex.
     */
    private void updatePositions(int startPosition, int endPosition) {
        positionMap.put(endPosition, positionMap.get(dragIndex, dragIndex));
        positionMap.put(dragIndex, startPosition);
    }

    /**
     * Reverse lookup: returns the first key whose value matches, or the input itself when no entry
     * maps to it.
     */
    private int findPosition(int startPosition) {
        for (int i = 0; i < positionMap.size(); i++) {
            if (positionMap.valueAt(i) == startPosition) {
                startPosition = positionMap.keyAt(i);
                break;
            }
        }
        return startPosition;
    }

    private void initAnimation() {
        animationSet = InterestAnimations.createJiggleAnimation();
    }

    private void notifyItemMoved(int fromPosition, int toPosition) {
        if (adapter != null) {
            adapter.swapItems(fromPosition ,toPosition);
        }
    }

    /**
     * Returns a 1-based column: the number of slot starts at or left of x, capped at the column
     * count. With slotWidth 300, x = 650 passes 0, 300 and 600, giving 3; a negative x gives 0.
     */
    private int pageIndexOf(int x) {
        int result = 0;
        for (int i = 0; i < getColumns() && x >= slotWidth * i; i++) {
            result++;
        }
        return result;
    }

    /**
     * A miss or an index past the last child resolves to getChildCount(), one past the end.
     */
    private int positionAt(int x, int y) {
        int result = findDropIndex(x, y);
        if (result > getChildCount() - 1 || result == -1) {
            result = getChildCount();
        }
        return result;
    }

    private boolean isDragging() {
        return dragIndex != -1;
    }

    /**
     * 0-based row for y, clamped to the last row; -1 only when y lies below the measured height.
     * With slotHeight 400, y = 850 passes 400 and 800, giving row 2.
     */
    private int rowIndexOf(int value) {
        int result = 0;
        if (viewHeight < value) {
            return -1;
        }
        for (int i = 1; i <= getRows() && value >= slotHeight * i; i++) {
            result++;
        }
        return (result > getRows() - 1) ? getRows() - 1 : result;
    }

    private void cancelPendingLongPress() {
        if (pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
            pendingCallback = null;
        }
    }

    /**
     * The page count rounds up: 13 children at 12 per page give 2 pages, and 0 children give 0.
     */
    private void computeLayout(int width, int height) {
        itemsPerPage = getColumns() * getRows();
        pageWidth = width;
        pageCount = (int) Math.ceil(getChildCount() * 1.0 / itemsPerPage);
    }

    /**
     * Turns a page-local index into a child index: page 1, 12 per page and local 5 give 17.
     */
    private int absoluteIndex(int value) {
        return getCurrentPage() * itemsPerPage + value;
    }

    /**
     * Moves the dragged view first, so it is already on the next page when the scroll starts.
     */
    final void slideToNext() {
        layoutDragView(true);
        pageController.nextPage();
    }

    /**
     * Cells fill rows left to right, starting one spacing in from the page's left edge, and each
     * child's layout params are forced to the cell size. GONE children are skipped entirely,
     * including the row-wrap check.
     */
    private void layoutPage(int pageIndex, int itemCount) {
        int baseX = columnSpacing + getPageStride() * pageIndex;
        int left = baseX;
        int top = rowSpacing;
        for (int i = 0; i < itemCount; i++) {
            View child = getChildAt(itemsPerPage * pageIndex + i);
            if (child.getVisibility() != GONE) {
                child.getLayoutParams().width = cellWidth;
                child.getLayoutParams().height = cellHeight;
                child.layout(left, top, left + cellWidth, top + cellHeight);
                left += cellWidth + columnSpacing;
                if ((i + 1) % getColumns() == 0) {
                    top += (cellHeight + rowSpacing);
                    left = baseX;
                }
            }
        }
    }

    final void slideToPrevious() {
        layoutDragView(false);
        pageController.previousPage();
    }

    /**
     * Hides the cell instead of removing it at once, shifts the cells after it back up to
     * getLastPosition to close the gap, and posts the real removal for later. The removing flag
     * makes further calls no-ops until then.
     */
    final void beginDragAt(int index) {
        View dragView = getChildAt(index);
        if (dragView != null && !removing) {
            removing = true;
            dragView.clearAnimation();
            dragView.setVisibility(View.INVISIBLE);
            moveRange(index, getLastPosition(), true, false);
            postRemoval(index);
        }
    }

    /**
     * Each cell from fromIndex through toIndex animates from rest by computeOffset(i, i + 1), the
     * displacement from slot i + 1 to slot i, with the jiggle.
     */
    private void animateRange(int fromIndex, int toIndex) {
        int diff = (toIndex - fromIndex);
        for (int i = 0; i <= diff; i++) {
            View cell = getChildAt(fromIndex + i);
            FloatPoint toOffset = computeOffset(fromIndex + i, fromIndex + 1 + i);
            animateCell(new FloatPoint(0, 0), toOffset, cell, true, 0);
        }
    }

    private int getPageStride() {
        return pageWidth + pageSpacing;
    }

    /**
     * Positions on the current page pass through unchanged. Any other position maps to the
     * previous page's last slot, floored at 0: on page 1 with 12 per page, 30 gives 11.
     */
    private int clampPage(int valueToWrap) {
        int result = valueToWrap;
        if (valueToWrap / itemsPerPage != pageController.getCurrentPage()) {
            result = pageController.getCurrentPage() * itemsPerPage - 1;
            result = result < 0 ? 0 : result;
        }
        return result;
    }

    /**
     * A single runnable is reused; each call posts it again for 500 ms later, and when it runs the
     * observer rebuilds every child.
     */
    private void postNotify() {
        if (notifyTask == null) {
            notifyTask = new NotifyDataRunnable(this);
        }
        handler.postDelayed(notifyTask, 500);
    }

    private void postRemoval(int index) {
        removalTask = new RemoveItemRunnable(this, index);
        handler.postDelayed(removalTask, 500);
    }

    /**
     * Ends any drag: clears the indices and positionMap, returns touch interception to ancestors,
     * and stops all animations, including the jiggle.
     */
    private void resetState() {
        dragPending = false;
        dragIndex = -1;
        targetIndex = -1;
        positionMap.clear();
        shifted = false;
        if (hasController()) {
            pageController.releaseParentLock();
        }
        dragStarted = false;
        reorderOnDrop = false;
        cancelAnimations();
    }

    private View getDragView() {
        return getChildAt(dragIndex);
    }

    private void measureCells() {
        if (adapter != null) {
            // A cell is a slot minus one spacing, so cells and spacings together fill the page.
            cellWidth = slotWidth - columnSpacing;
            cellHeight = slotHeight - rowSpacing;
            int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
            int heightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
            measureChildren(widthSpec, heightSpec);
        } else {
            measureChildren(0, 0);
        }
    }

    /**
     * With width 1080, spacing 20 and 3 columns, the slot is (1080 − 20) / 3 = 353 and the cell
     * 333; 20 + 3 × 353 = 1079 fits the page.
     */
    private void computeCellSize() {
        slotWidth = (viewWidth - columnSpacing) / getColumns();
        slotHeight = (viewHeight - rowSpacing) / getRows();
    }

    /**
     * Replaces every child with a fresh adapter view and drops drag state. childViews fills only
     * on the first build; later builds offer those views as convertViews, and items beyond its
     * size get null. Every cell is forced visible, which undoes the INVISIBLE set by beginDragAt.
     */
    final void rebuildChildren() {
        if (adapter != null) {
            clearChildAnimations();
            this.removeAllViews();
            resetState();
            boolean recycle = childViews.size() != 0;
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                View cell = recycle ? (i < childViews.size() ? childViews.get(i) : null) : null;
                cell = adapter.getView(i, cell, DragSortGridView.this);
                if (!recycle) {
                    childViews.add(cell);
                }
                addView(cell);
                if (cell.getVisibility() != VISIBLE) {
                    cell.setVisibility(VISIBLE);
                }
            }
        }
    }

    private void clearChildAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    private void layoutPages() {
        int childCount = getChildCount();
        // The controller is told only when the count differs from the previous layout.
        if (pageController != null && laidOutPages != pageCount) {
            pageController.onPageCountChanged(pageCount);
        }
        laidOutPages = pageCount;
        for (int currentPage = 0; currentPage < pageCount; currentPage++) {
            if (currentPage < pageCount - 1) {
                layoutPage(currentPage, itemsPerPage);
            } else {
                // All pages but the last are full, and the last gets the remainder: 13 children at
                // 12 per page lay out 1 cell on page 1.
                layoutPage(currentPage, childCount - (itemsPerPage * currentPage));
            }
        }
    }

    private boolean hasController() {
        return pageController != null;
    }

    private int getCurrentPage() {
        return hasController() ? pageController.getCurrentPage() : 0;
    }

    /**
     * Without a controller the grid has one column; otherwise it uses the controller's count. When
     * that count is -1 and a cell width is set, it counts how many cell-plus-spacing widths fit:
     * width 1000, spacing 20 and cell 300 give 980 / 320 = 3.06, so 3, while cell 250 gives 3.63,
     * so 4. A cell width of 0 returns -1 unchanged.
     */
    private int getColumns() {
        int columnCount = hasController() ? pageController.getColumnCount() : 1;
        if (hasController()) {
            // derive the column count from the cell width, rounding up when the remainder is large enough
            if (columnCount == -1 && pageController.getCellWidth() != 0) {
                int columnWitdhSpace = pageController.getCellWidth() + columnSpacing;
                columnCount = (viewWidth - columnSpacing) / columnWitdhSpace;
                float columnAllWidth = (viewWidth - columnSpacing) * 1.0f / columnWitdhSpace;
                if ((columnAllWidth - columnCount * 1.0f) >= 0.65F) {
                    columnCount += 1;
                }
            }
        }
        return columnCount;
    }

    /**
     * Same rule as getColumns, applied to height, cell height and row spacing.
     */
    private int getRows() {
        int rowCount = hasController() ? pageController.getRowCount() : 1;
        if (hasController()) {
            // derive the row count from the cell height, rounding up when the remainder is large enough
            if (rowCount == -1 && pageController.getCellHeight() != 0) {
                int rowsheightSpace = pageController.getCellHeight() + rowSpacing;
                rowCount = (viewHeight - rowSpacing) / rowsheightSpace;
                float rowsAllHeight = (viewHeight - rowSpacing) * 1.0f / rowsheightSpace;
                if (rowsAllHeight - rowCount * 1.0f >= 0.65F) {
                    rowCount += 1;
                }
            }
        }
        return rowCount;
    }

    /**
     * Returns (page + 1) × per page, capped at the last child index. On page 0 with 12 per page,
     * 20 children give 12 and 10 children give 9.
     */
    final int getLastPosition() {
        int lastPosition = (pageController.getCurrentPage() + 1) * itemsPerPage;
        if (lastPosition >= getChildCount() - 1) {
            return getChildCount() - 1;
        }
        return lastPosition;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = fixedWidth == 0 ? MeasureSpec.getSize(widthMeasureSpec) : fixedWidth;
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With no width or height yet, the derived sizes and page count keep their previous
        // values.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // computeCellSize must run before measureCells, which reads the slot sizes.
        computeCellSize();
        measureCells();
        computeLayout(viewWidth, viewHeight);
        // The measured width spans all pages: two 1080-wide pages with spacing 20 give (1080 + 20)
        // × 2 − 20 = 2180.
        setMeasuredDimension(Math.max(0, (viewWidth + pageSpacing) * pageCount - pageSpacing), viewHeight);
        if (adapter != null) {
            adapter.setCellWidth(cellWidth);
        }
    }

    /**
     * The dragged cell stays still; every other cell runs the one shared jiggle animation.
     */
    public void startJiggle() {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            cell.clearAnimation();
            if (i == dragIndex) {
                continue;
            }
            cell.startAnimation(animationSet);
        }
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    /**
     * Mirrors, on the recycled view list, the adapter swap made in moveItem; out-of-range indices
     * are ignored.
     */
    public void swapItems(int startIndex, int endIndex) {
        if ((startIndex < 0 || startIndex >= childViews.size()) || (endIndex < 0 || endIndex >= childViews.size())) {
            return;
        }
        Collections.swap(childViews, startIndex, endIndex);
    }

    /**
     * Steps one slot at a time, so each cell in between moves exactly one place: 2 to 5 runs
     * moveItem(2,3), (3,4), (4,5). Equal indices do nothing.
     */
    public void moveRange(int fromIndex, int toIndex, boolean updatePositions, boolean animate) {
        int rangeDiff = toIndex - fromIndex;
        if (rangeDiff > 0) {
            // moving towards end of list
            for (int i = 0; i < rangeDiff; i++) {
                moveItem(fromIndex + i, fromIndex + i + 1, updatePositions, animate);
            }
        } else if (rangeDiff < 0) {
            // moving towards beginning of list
            for (int i = 0; i < -rangeDiff; i++) {
                moveItem(fromIndex - i, fromIndex - i - 1, updatePositions, animate);
            }
        }
    }

    /**
     * Stores the down point that startDrag and tap handling later resolve to a cell, so it must be
     * called before startDrag.
     */
    public void recordDown(MotionEvent ev) {
        downX = toInt(ev.getX());
        downY = (int) ev.getY();
    }

    public void setAdapter(DragSortAdapter dragsortAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = dragsortAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        rebuildChildren();
    }

    public void setDragListener(DragSortListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setPageController(PageController pageController) {
        this.pageController = pageController;
    }

    /**
     * In reorder-on-drop mode the target starts one past getLastPosition. Otherwise it is the cell
     * under the stored down point, and a miss (-1) starts no drag, though dragStarted stays set.
     * The method returns false in every case.
     */
    public boolean startDrag(boolean reorderOnDrop) {
        this.dragStarted = true;
        this.reorderOnDrop = reorderOnDrop;
        targetIndex = reorderOnDrop ? getLastPosition() + 1 : findDropIndex(downX, downY);
        if (targetIndex != -1) {
            dragIndex = targetIndex;
            dragPending = true;
            if (hasController()) {
                pageController.holdParentLock();
            }
            startJiggle();
        }
        return false;
    }

    /**
     * Combines the 1-based column and 0-based row into a page-local index, then adds the current
     * page's offset. It returns -1 when y is below the grid or the index passes the last child.
     * With 3 columns, column 2 and row 1 on page 0 give 2 + 3 − 1 = 4.
     */
    public int findDropIndex(int screenX, int screenY) {
        int pageIndexOf = pageIndexOf(screenX);
        int viewIndex = rowIndexOf(screenY);
        if (viewIndex != -1) {
            int targetIndex = pageIndexOf + viewIndex * getColumns();
            targetIndex = absoluteIndex(targetIndex - 1);
            return targetIndex > (getChildCount() - 1) ? -1 : targetIndex;
        }
        return -1;
    }

    public void cancelAnimations() {
        for (int i = 0, l = getChildCount(); i < l; i++) {
            getChildAt(i).clearAnimation();
        }
    }

    public void setColumnSpacing(int spacer) {
        this.columnSpacing = spacer;
    }

    /**
     * Only tracks the finger; cells shift live only in reorder-on-drop mode.
     */
    public void onDrag(MotionEvent ev) {
        if (!dragPending || !isDragging()) {
            return;
        }
        this.dragX = toInt(ev.getX());
        this.dragY = (int) ev.getY();
        invalidate();
        if (reorderOnDrop) {
            moveTarget(dragX, dragY);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setRowSpacing(int spacer) {
        this.rowSpacing = spacer;
    }

    /**
     * Always schedules a refresh, and the rebuild that follows resets drag state. Without a drag,
     * the release acts as a tap on the cell under the down point: any cell but the last goes to
     * the item click listener, and the last cell goes to the click listener only if no drag was
     * started.
     */
    public void onRelease(MotionEvent ev) {
        cancelPendingLongPress();
        postNotify();
        if (reorderOnDrop) {
            int target = findDropIndex(dragX, dragY);
            if (target != -1) {
                // Moves cells step by step from the drop slot to one past getLastPosition, without
                // updating positionMap.
                moveRange(target, getLastPosition() + 1, false, false);
            }
        }
        if (!isDragging()) {
            int target = findDropIndex(downX, downY);
            View selectedView = getChildAt(target);
            if (selectedView != null) {
                if (target < (getChildCount() - 1) && target >= 0) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, selectedView, target, selectedView.getId());
                    }
                } else if (target == (getChildCount() - 1) && !dragStarted) {
                    if (clickListener != null) {
                        clickListener.onClick(selectedView);
                    }
                }
            }
        }
    }

    public int getPageSpacing() {
        return pageSpacing;
    }

    public void setPageSpacing(int spacer) {
        this.pageSpacing = spacer;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    /**
     * Moves cells step by step from one past the last child back to the clamped position, then
     * schedules a rebuild.
     */
    public void scrollToPage(int position) {
        moveRange(getChildCount(), clampPage(position), false, false);
        postNotify();
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public void animateFromPage(int position) {
        animateRange(position, getLastPosition());
    }
}
