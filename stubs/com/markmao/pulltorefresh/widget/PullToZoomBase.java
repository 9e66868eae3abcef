// A small working replacement of the PullToZoom library (com.markmao.pulltorefresh.widget) on Android's
// own LinearLayout: it holds a root view (getRootView() returns it); a pull down while the root is at
// its top zooms the header (pullHeaderToZoom) and, past a threshold, reports onPullZooming, then
// onPullZoomEnd on release. The refreshing flag and the root XListView's modes are kept here.
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

public abstract class PullToZoomBase<T extends View> extends LinearLayout {

	public interface OnPullZoomListener {
		void onPullZooming(int newScrollValue);

		void onPullZoomEnd();
	}

	private static final float FRICTION = 2.0f;

	protected T mRootView;
	private OnPullZoomListener onPullZoomListener;
	private boolean zoomEnabled = true;
	private boolean onRefreshing;
	private boolean beingDragged;
	/** Whether this pull reports to the listener: not when it began during a refresh. */
	private boolean reportPull;
	private boolean reachedThreshold;
	private float initialY, lastY, initialX;
	private final int touchSlop;
	private final int threshold;

	public PullToZoomBase(Context context) {
		this(context, null);
	}

	public PullToZoomBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (50 * getResources().getDisplayMetrics().density);
		mRootView = createRootView(context, attrs);
		mRootView.setVisibility(VISIBLE);
		if (mRootView.getId() == getId()) {
			mRootView.setId(NO_ID);
		}
		addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRootView(Context context, AttributeSet attrs);

	/** Shows a zoom of the header by a pull of value px (0 or negative; 0 is no zoom). */
	protected abstract void pullHeaderToZoom(int value);

	/** Brings the zoomed header back to its size. */
	public abstract void smoothScrollToTop();

	protected boolean isReadyForPullStart() {
		return !mRootView.canScrollVertically(-1);
	}

	/** The inner view (the list), not the window's root. */
	@Override
	public View getRootView() {
		return mRootView;
	}

	public void setOnPullZoomListener(OnPullZoomListener listener) {
		onPullZoomListener = listener;
	}

	private XListView rootList() {
		return mRootView instanceof XListView ? (XListView) mRootView : null;
	}

	/** Start: the header zooms on a pull down; end: the root list loads more on a pull up. */
	public void setMode(PullToRefreshBase.Mode mode) {
		zoomEnabled = mode == PullToRefreshBase.Mode.PULL_FROM_START || mode == PullToRefreshBase.Mode.BOTH;
		if (rootList() != null) {
			rootList().setMode(mode);
		}
	}

	/** 1: the root list loads more on a pull up; any other value: it does not. */
	public void setCanPullFromEnd(int canPull) {
		if (rootList() != null) {
			rootList().setPullLoadEnable(canPull == 1);
		}
	}

	public boolean isOnRefreshing() {
		return onRefreshing;
	}

	public void setOnRefreshing() {
		setOnRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/** Enters the refreshing state for one end, without callbacks. */
	public void setOnRefreshing(PullToRefreshBase.Mode mode) {
		onRefreshing = true;
	}

	public void setOnRefreshing(com.example.refreshlistviewdemo.widget.PullToRefreshBase.Mode mode) {
		setOnRefreshing(mode.toWRe());
	}

	/** Shows the root list's refreshing state without callbacks. */
	public void setRefreshing() {
		onRefreshing = true;
		if (rootList() != null) {
			rootList().setRefreshing();
		}
	}

	/** Ends refreshing at both ends; it calls none of the overridable setRefreshComplete forms. */
	public void onRefreshComplete() {
		completeRefresh(3);
	}

	public void setRefreshComplete() {
		setRefreshComplete(3);
	}

	/** Ends refreshing: type 1 the top, 2 the loading at the end, 3 both. */
	public void setRefreshComplete(int type) {
		completeRefresh(type);
	}

	private void completeRefresh(int type) {
		onRefreshing = false;
		XListView list = rootList();
		if (list != null) {
			if ((type & 1) != 0) {
				list.stopRefresh();
			}
			if ((type & 2) != 0) {
				list.stopLoadMore();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!zoomEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = lastY = ev.getY();
			initialX = ev.getX();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - initialY;
			if (!beingDragged && dy > touchSlop && dy > Math.abs(ev.getX() - initialX) && isReadyForPullStart()) {
				beingDragged = true;
				reportPull = !isOnRefreshing();
				reachedThreshold = false;
				lastY = initialY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!beingDragged) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			lastY = ev.getY();
			int value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
			pullHeaderToZoom(value);
			if (-value > threshold) {
				reachedThreshold = true;
			}
			if (reportPull && reachedThreshold && onPullZoomListener != null) {
				onPullZoomListener.onPullZooming(value);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			smoothScrollToTop();
			if (reportPull && reachedThreshold && onPullZoomListener != null) {
				onPullZoomListener.onPullZoomEnd();
			}
			return true;
		}
		return true;
	}
}
