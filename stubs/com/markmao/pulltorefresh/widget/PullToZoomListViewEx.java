// A small working replacement of the PullToZoom library (com.markmao.pulltorefresh.widget) on Android's
// own ListView: the list's first header holds a zoom (extensile) view and loading header views; a pull
// down at the top makes the header taller and the zoom view with it, and it shrinks back on release.
package com.markmao.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToZoomListViewEx extends PullToZoomBase<ListView> {

	private FrameLayout headerContainer;
	private View zoomView;
	private View loadingHeaderView;
	private int headerHeight = -1;
	private int initZoomViewHeight;
	private int zoomViewHeight = -1;
	private int zoom;
	private ValueAnimator animator;

	public PullToZoomListViewEx(Context context) {
		super(context);
	}

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRootView(Context context, AttributeSet attrs) {
		return new NoHeaderListView(context, attrs);
	}

	private FrameLayout header() {
		if (headerContainer == null) {
			headerContainer = new FrameLayout(getContext());
			headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			mRootView.addHeaderView(headerContainer);
		}
		return headerContainer;
	}

	private static FrameLayout.LayoutParams bottom(int height) {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
	}

	/** The view that grows with the pull; it sits behind the header views, or stays where it is in them. */
	public void addExtensileView(View view) {
		if (zoomView != null && zoomView.getParent() == headerContainer) {
			header().removeView(zoomView);
		}
		zoomView = view;
		zoomViewHeight = -1;
		if (view.getParent() == null) {
			header().addView(view, 0, bottom(initZoomViewHeight > 0 ? initZoomViewHeight : ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/** The header content on top of the zoom view, replacing the one set before. */
	public void setLoadingHeaderView(View view) {
		if (loadingHeaderView != null) {
			header().removeView(loadingHeaderView);
		}
		loadingHeaderView = view;
		header().addView(view, bottom(ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Adds one more header view on top of the zoom view. */
	public void addLoadingHeaderView(View view) {
		header().addView(view, bottom(ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** The zoom view's height when not pulled, behind the header views (one in them keeps its own). */
	public void setInitZoomViewHeight(int height) {
		initZoomViewHeight = height;
		if (zoomView != null && zoomView.getParent() == headerContainer) {
			zoomView.getLayoutParams().height = Math.max(height, header().getHeight());
			zoomView.requestLayout();
		}
	}

	public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
		header().setLayoutParams(params);
		headerHeight = params.height;
	}

	@Override
	protected void pullHeaderToZoom(int value) {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		setZoom(-value);
	}

	private void setZoom(int px) {
		if (headerContainer == null) {
			return;
		}
		if (headerHeight < 0) {
			headerHeight = headerContainer.getHeight();
		}
		zoom = Math.max(0, px);
		ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
		lp.height = zoom == 0 && headerHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : headerHeight + zoom;
		headerContainer.setLayoutParams(lp);
		if (zoomView != null && zoomView.getParent() != headerContainer) {
			if (zoomViewHeight < 0) {
				zoomViewHeight = zoomView.getHeight();
			}
			zoomView.getLayoutParams().height = zoomViewHeight + zoom;
			zoomView.requestLayout();
		} else if (zoomView != null) {
			zoomView.getLayoutParams().height = initZoomViewHeight > 0 ? Math.max(initZoomViewHeight, headerHeight + zoom)
					: ViewGroup.LayoutParams.MATCH_PARENT;
			zoomView.requestLayout();
		}
	}

	@Override
	public void smoothScrollToTop() {
		if (animator != null) {
			animator.cancel();
		}
		if (zoom == 0) {
			return;
		}
		animator = ValueAnimator.ofInt(zoom, 0);
		animator.setDuration(200);
		animator.addUpdateListener(a -> setZoom((Integer) a.getAnimatedValue()));
		animator.start();
	}

	/** Scrolls the list by y px, then runs endAction (may be null). */
	public void smoothScrollToByY(int y, Runnable endAction) {
		mRootView.smoothScrollBy(y, 300);
		if (endAction != null) {
			postDelayed(endAction, 300);
		}
	}
}
