// A small working replacement of the Android-PullToRefresh library (as copied into
// com.example.refreshlistviewdemo.wRe) on Android's own widgets: a pull-to-refresh DragSortListView.
package com.example.refreshlistviewdemo.wRe;

import android.content.Context;
import android.util.AttributeSet;
import com.mobeta.android.dslv.DragSortListView;

public class RefreshDragSortListView extends PullToRefreshAdapterViewBase<DragSortListView> {

	public RefreshDragSortListView(Context context) {
		super(context);
	}

	public RefreshDragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshDragSortListView(Context context, Mode mode) {
		super(context, mode);
	}

	public RefreshDragSortListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected DragSortListView createRefreshableView(Context context, AttributeSet attrs) {
		return new DragSortListView(context, attrs);
	}
}
