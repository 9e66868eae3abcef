// A small working replacement of the Android-PullToRefresh library (as copied into
// com.example.refreshlistviewdemo.wRe) on Android's own widgets: the pull-to-refresh wrapper of an
// AbsListView, passing the adapter and item clicks on to it.
package com.example.refreshlistviewdemo.wRe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * As the library: the empty view set on the refreshable view shows in its place, in this layout (the last one
	 * set; one that has a parent is moved here, keeping the width, margins and gravity its layout gave it). Called
	 * by the refreshable view's setEmptyView.
	 */
	void placeEmptyView(View emptyView) {
		removeView(mRefreshableView.getEmptyView());
		if (emptyView != null) {
			if (emptyView.getParent() != null) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			ViewGroup.LayoutParams given = emptyView.getLayoutParams();
			LayoutParams params = given instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) given)
					: new LayoutParams(LayoutParams.MATCH_PARENT, 0);
			params.height = 0;
			params.weight = 1;
			params.gravity = given instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) given).gravity
					: given instanceof LayoutParams ? ((LayoutParams) given).gravity : params.gravity;
			addView(emptyView, 2, params);
		}
	}
}
