// A small working replacement of the DragSortListView library (com.mobeta.android.dslv) on Android's
// own ListView: a drag started by a controller lifts a float view that follows the finger; releasing
// it reports drop(from, to) to the DropListener (or remove(which) to the RemoveListener when the drag
// ends in a remove), with positions counted without the header views.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

public class DragSortListView extends ListView {

	/** Told where a dragged item was dropped: move the item at from to to. */
	public interface DropListener {
		void drop(int from, int to);
	}

	/** Told that a dragged item was removed. */
	public interface RemoveListener {
		void remove(int which);
	}

	/** Makes, moves and disposes of the view that follows the finger during a drag. */
	public interface FloatViewManager {
		/** position counts the items only, not the header rows. */
		View onCreateFloatView(int position);

		/** floatPoint (the float view's top-left) may be changed to hold the view back. */
		void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

		void onDestroyFloatView(View floatView);
	}

	private DropListener dropListener;
	private RemoveListener removeListener;
	private FloatViewManager floatViewManager;
	private View floatView;
	private int srcPosition = -1;
	private int touchDeltaX;
	private int touchDeltaY;
	private final Point floatPoint = new Point();
	private final Point touchPoint = new Point();
	/** Set from a drag's start until its gesture ends, so the list does not also scroll or click. */
	private boolean inDragGesture;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setFloatViewManager(FloatViewManager manager) {
		floatViewManager = manager;
	}

	public boolean isDragging() {
		return floatView != null;
	}

	/**
	 * Starts dragging the item at a list position; deltaX/deltaY is where the touch lies inside the
	 * row. False when a drag runs already or no float view is made for the position.
	 */
	public boolean startDrag(int position, int deltaX, int deltaY) {
		if (floatView != null || floatViewManager == null) {
			return false;
		}
		View v = floatViewManager.onCreateFloatView(position - getHeaderViewsCount());
		if (v == null) {
			return false;
		}
		if (v.getLayoutParams() == null) {
			v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		floatView = v;
		srcPosition = position;
		touchDeltaX = deltaX;
		touchDeltaY = deltaY;
		View row = getChildAt(position - getFirstVisiblePosition());
		floatPoint.set(0, row != null ? row.getTop() : 0);
		layoutFloatView();
		inDragGesture = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
		return true;
	}

	private void layoutFloatView() {
		ViewGroup.LayoutParams lp = floatView.getLayoutParams();
		int w = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int h = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		floatView.measure(w, h);
		floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
	}

	/** Ends the drag: removes the item when remove is true, otherwise drops it where it floats. */
	public void stopDrag(boolean remove) {
		if (floatView == null) {
			return;
		}
		int headers = getHeaderViewsCount();
		int target = dropPosition();
		View v = floatView;
		floatView = null;
		if (floatViewManager != null) {
			floatViewManager.onDestroyFloatView(v);
		}
		invalidate();
		if (remove) {
			if (removeListener != null) {
				removeListener.remove(srcPosition - headers);
			}
		} else if (dropListener != null && target != srcPosition) {
			dropListener.drop(srcPosition - headers, target - headers);
		}
	}

	/** The list position under the float view's middle, kept among the items. */
	private int dropPosition() {
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		int y = floatPoint.y + floatView.getHeight() / 2;
		int pos = pointToPosition(getWidth() / 2, y);
		if (pos == INVALID_POSITION) {
			View firstChild = getChildAt(0);
			pos = firstChild != null && y < firstChild.getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
		}
		return Math.max(first, Math.min(last, pos));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return floatView != null || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!inDragGesture) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (floatView != null) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			touchPoint.set(x, y);
			floatPoint.set(x - touchDeltaX, y - touchDeltaY);
			if (action == MotionEvent.ACTION_MOVE) {
				if (floatViewManager != null) {
					floatViewManager.onDragFloatView(floatView, floatPoint, touchPoint);
				}
				layoutFloatView();
				// Near the top or bottom edge the list scrolls along.
				int edge = getHeight() / 6;
				if (y < edge) {
					smoothScrollBy(-edge / 4, 0);
				} else if (y > getHeight() - edge) {
					smoothScrollBy(edge / 4, 0);
				}
				invalidate();
			} else if (action == MotionEvent.ACTION_UP) {
				stopDrag(false);
			} else if (action == MotionEvent.ACTION_CANCEL) {
				View v = floatView;
				floatView = null;
				if (floatViewManager != null) {
					floatViewManager.onDestroyFloatView(v);
				}
				invalidate();
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			inDragGesture = false;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatView != null) {
			canvas.save();
			canvas.translate(floatPoint.x + getPaddingLeft(), floatPoint.y);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
