// A small working replacement of the Android-PullToRefresh library (as copied into
// com.example.refreshlistviewdemo.wRe) on Android's own widgets: a pull-to-refresh ListView, whose list holds
// the library's loading frame as its first header row.
package com.example.refreshlistviewdemo.wRe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class RefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	/** The list's first header row; set while the super constructor makes the list, so it has no initializer. */
	private View headerRow;

	public RefreshListView(Context context) {
		super(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public RefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs) {
			@Override
			public void setEmptyView(View emptyView) {
				placeEmptyView(emptyView);
				super.setEmptyView(emptyView);
			}
		};
		headerRow = new FrameLayout(context);
		listView.addHeaderView(headerRow, null, false);
		return listView;
	}

	/** The list's header row holding the loading frame (hidden with an empty list), not the layout's pulled header. */
	public View getHeaderView() {
		return headerRow;
	}

	/** The hint text of the header loading layout. */
	public View getHintView() {
		return getHeaderLayout().getHintView();
	}
}
