// A small working replacement of the DragSortListView library (com.mobeta.android.dslv) on Android's
// own widgets: the list's touch listener that finds the row under a touch (or its drag handle),
// starts the drag on touch down, on drag or on long press, and removes the item on a sideways fling
// when removing is enabled.
package com.mobeta.android.dslv;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DragSortController extends SimpleFloatViewManager implements View.OnTouchListener,
		GestureDetector.OnGestureListener {

	public static final int ON_DOWN = 0;
	public static final int ON_DRAG = 1;
	public static final int ON_LONG_PRESS = 2;

	public static final int FLING_REMOVE = 0;

	private final DragSortListView listView;
	private final int dragHandleId;
	private final int dragInitMode;
	private final int removeMode;
	private boolean removeEnabled;
	private final GestureDetector detector;
	private int hitPosition = -1;
	private int downX;
	private int downY;

	public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
		super(listView);
		this.listView = listView;
		this.dragHandleId = dragHandleId;
		this.dragInitMode = dragInitMode;
		this.removeMode = removeMode;
		detector = new GestureDetector(listView.getContext(), this);
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public boolean isRemoveEnabled() {
		return removeEnabled;
	}

	/** The list position a drag may start from for this touch, or -1 for none. */
	public int startDragPosition(MotionEvent ev) {
		return dragHandleHitPosition(ev);
	}

	/**
	 * The list position of the item row under the touch, or -1 when the touch is on no item (or,
	 * with a drag handle id, not on the row's handle).
	 */
	public int dragHandleHitPosition(MotionEvent ev) {
		int x = (int) ev.getX(), y = (int) ev.getY();
		int position = listView.pointToPosition(x, y);
		int headers = listView.getHeaderViewsCount();
		int footersStart = listView.getCount() - listView.getFooterViewsCount();
		if (position == DragSortListView.INVALID_POSITION || position < headers || position >= footersStart) {
			return -1;
		}
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row == null) {
			return -1;
		}
		if (dragHandleId != 0) {
			View handle = row.findViewById(dragHandleId);
			if (handle == null) {
				return -1;
			}
			Rect r = new Rect();
			handle.getHitRect(r);
			for (View p = (View) handle.getParent(); p != null && p != row; p = (View) p.getParent()) {
				r.offset(p.getLeft(), p.getTop());
			}
			r.offset(row.getLeft(), row.getTop());
			if (!r.contains(x, y)) {
				return -1;
			}
		}
		return position;
	}

	/** Starts the drag of the item at a list position; delta is the touch inside the row. */
	public boolean startDrag(int position, int deltaX, int deltaY) {
		return listView.startDrag(position, deltaX, deltaY);
	}

	private void tryStartDrag() {
		if (hitPosition != -1) {
			View row = listView.getChildAt(hitPosition - listView.getFirstVisiblePosition());
			if (row != null) {
				startDrag(hitPosition, downX - row.getLeft(), downY - row.getTop());
			}
			hitPosition = -1;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		detector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			hitPosition = -1;
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent ev) {
		downX = (int) ev.getX();
		downY = (int) ev.getY();
		hitPosition = startDragPosition(ev);
		if (dragInitMode == ON_DOWN) {
			tryStartDrag();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (dragInitMode == ON_DRAG) {
			tryStartDrag();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (dragInitMode == ON_LONG_PRESS) {
			tryStartDrag();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (removeEnabled && removeMode == FLING_REMOVE && listView.isDragging()
				&& Math.abs(velocityX) > Math.abs(velocityY) * 2 && Math.abs(velocityX) > 1000) {
			listView.stopDrag(true);
			return true;
		}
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
