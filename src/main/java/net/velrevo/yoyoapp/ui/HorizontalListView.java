/*
 * Lays out adapter items left to right and scrolls them sideways with drag and fling. A gesture
 * detector and touch listener feed handleDown and handleFling, which move nextX through a
 * Scroller. onLayout clamps nextX into 0..maxX and copies it to currentX. It then rebuilds the
 * children from the adapter, keeping only the views that overlap the visible width, and recomputes
 * maxX from the total item width. Scroll state changes go to an optional listener only when the
 * state actually changes.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out from left to right that scrolls and flings sideways; items are clicked and
 * long-clicked through the AdapterView listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/** Told when the list starts or stops scrolling. */
	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState state);
	}

	/**
	 * Data changes reach this view through the observer; onLayout reads and clears dataChanged.
	 */
	ListAdapter adapter;
	boolean dataChanged;
	boolean dataRequested;
	boolean blockTouchAction;
	int firstPosition;
	/**
	 * nextX is the requested scroll offset and currentX is the offset the last layout used, both
	 * in pixels from the start of the first item.
	 */
	int nextX;
	int currentX;
	OnClickListener clickListener;
	GestureDetector gestureDetector;
	private final Scroller scroller;
	private final DataSetObserver observer = new HorizontalListDataObserver(this);
	private final List<View> recycled = new ArrayList<View>();
	private OnScrollStateChangedListener scrollStateListener;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	private boolean touching;
	/**
	 * Starts at MAX_VALUE, so the first layout does not clamp against a width it has not measured
	 * yet.
	 */
	private int maxX = Integer.MAX_VALUE;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
		setOnTouchListener(new HorizontalListTouchListener(this));
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter newAdapter) {
		// The observer is removed from the old adapter first, so its changes no longer reach this
		// view.
		if (adapter != null) adapter.unregisterDataSetObserver(observer);
		adapter = newAdapter;
		if (adapter != null) adapter.registerDataSetObserver(observer);
		resetState();
		requestLayout();
	}

	public void setDataAdapter(ListAdapter newAdapter) {
		setAdapter(newAdapter);
	}

	public void bindAdapter(ListAdapter newAdapter) {
		setAdapter(newAdapter);
	}

	/** The adapter position of the given item, or -1. */
	public int positionOfObj(Object item) {
		// Items match by identity or equals, so a null item matches the first null entry.
		if (adapter == null) return -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object o = adapter.getItem(i);
			if (o == item || (o != null && o.equals(item))) return i;
		}
		return -1;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		scrollStateListener = listener;
	}

	void setScrollState(OnScrollStateChangedListener.ScrollState state) {
		// The listener hears only real changes, but the state is stored on every call.
		if (state != scrollState && scrollStateListener != null) scrollStateListener.onScrollStateChanged(state);
		scrollState = state;
	}

	void setTouching(boolean touching) {
		this.touching = touching;
	}

	void resetState() {
		// Also run on every adapter change: the scroll returns to the start, any fling stops and
		// all children are dropped until the next layout.
		firstPosition = 0;
		currentX = nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
	}

	void clearPressedChild() {
		for (int i = 0; i < getChildCount(); i++) getChildAt(i).setPressed(false);
	}

	void handleScrollDelta(int dx) {
		// nextX already moved by the caller; keep it in range on layout
	}

	boolean handleDown(MotionEvent e) {
		// Records whether this down stopped a fling that was still running.
		blockTouchAction = !scroller.isFinished();
		scroller.forceFinished(true);
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		return true;
	}

	boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The velocity is negated because a leftward swipe (negative velocityX) must raise the
		// offset. The fling stays within 0..maxX.
		scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		requestLayout();
		return true;
	}

	/** The index of the child under (x, y), or -1. */
	int getChildIndex(int x, int y) {
		Rect r = new Rect();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(r);
			if (r.contains(x, y)) return i;
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On up or cancel the list is idle unless a fling is still running; in that case onLayout
		// reports idle when the fling ends.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
			if (scroller.isFinished()) setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) return;
		// After a data change the old maxX no longer fits, so clamping waits until the new total
		// width is known.
		if (dataChanged) {
			dataChanged = false;
			maxX = Integer.MAX_VALUE;
		}
		// While a fling runs, each layout takes the scroller's current position as the new offset.
		if (scroller.computeScrollOffset()) nextX = scroller.getCurrX();
		// Out-of-range offsets are clamped, and the fling is stopped so it does not push past the
		// edge again.
		if (nextX < 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX > maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}
		currentX = nextX;
		// The old children become convert views for getView in their old order and are cleared
		// after the pass.
		for (int i = 0; i < getChildCount(); i++) recycled.add(getChildAt(i));
		removeAllViewsInLayout();
		int height = bottom - top;
		int x = 0;
		int width = right - left;
		firstPosition = -1;
		int count = adapter.getCount();
		// Every position is fetched and measured, even off-screen ones, so x ends as the total
		// content width.
		for (int pos = 0; pos < count; pos++) {
			View child = adapter.getView(pos, recycled.isEmpty() ? null : recycled.remove(0), this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			// A positive fixed size is used exactly. Otherwise the height fills the view and the
			// width is left unspecified, so the item takes its natural width.
			int hSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			int wSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(wSpec, hSpec);
			int w = child.getMeasuredWidth();
			int childLeft = x - currentX;
			// Only items overlapping [0, width) are added. For example, with width 300, items 100
			// wide and currentX 150, item 0 sits at -150..-50 and is skipped, while items 1 to 4
			// (-50..450) are added. firstPosition becomes 1.
			if (childLeft + w > 0 && childLeft < width) {
				if (firstPosition < 0) firstPosition = pos;
				addViewInLayout(child, -1, lp, true);
				child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
			}
			x += w;
		}
		// With no item visible, firstPosition falls back to 0.
		if (firstPosition < 0) firstPosition = 0;
		recycled.clear();
		// With five 100-pixel items in a 300-pixel view, maxX is 200. Content narrower than the
		// view gives 0, so it cannot scroll.
		maxX = Math.max(0, x - width);
		// A running fling posts a HorizontalListLayoutRunnable. Once the fling has finished and no
		// finger is down, a FLING state becomes IDLE.
		if (!scroller.isFinished()) {
			post(new HorizontalListLayoutRunnable(this));
		} else if (!touching && scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}
}
