// A small working replacement of the Android-PullToRefresh library (as copied into
// com.example.refreshlistviewdemo.wRe) on Android's own widgets: a pull-to-refresh GridView.
package com.example.refreshlistviewdemo.wRe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs) {
			@Override
			public void setEmptyView(View emptyView) {
				placeEmptyView(emptyView);
				super.setEmptyView(emptyView);
			}
		};
	}
}
