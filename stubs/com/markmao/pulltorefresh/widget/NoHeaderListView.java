// A small working replacement of the XListView pull-to-refresh library (com.markmao.pulltorefresh.widget)
// on Android's own ListView: an XListView without the pull-down header (a wrapper shows the top pull);
// it keeps the load-more footer.
package com.markmao.pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoHeaderListView extends XListView {

	public NoHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeHeaderView(getPullHeaderView());
	}

	@Override
	protected boolean canPullHeader() {
		return false;
	}
}
