// A small working replacement of the PullToZoom library (com.markmao.pulltorefresh.widget) on Android's
// own widgets: the pull-to-zoom list inflated by the circle, friend-circle and zone screens; its root is
// an XListView without its own pull-down header.
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyExtensileRefreshListView extends PullToZoomListViewEx {

	public MyExtensileRefreshListView(Context context) {
		super(context);
	}

	public MyExtensileRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
