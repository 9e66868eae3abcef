/*
 * Wraps the search_bar_bg layout: both constructors inflate it and add it as this view's only
 * child.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.velrevo.yoyoapp.R;

public class SearchBarBg extends RelativeLayout {
	
	public SearchBarBg(Context context) {
		super(context);
		initView(context);
	}

	public SearchBarBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the root's XML layout attributes are dropped and addView
		// gives it default params.
		RelativeLayout searchBarBg = (RelativeLayout) View.inflate(context, R.layout.search_bar_bg, null);
		addView(searchBarBg);
	}
	
}
