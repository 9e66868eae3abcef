/*
 * Starts a keyword search of history activities using the search bar text.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * 搜索按钮点击事件
 */
class HistorySearchClickListener implements OnClickListener {

	/**
	 * 外部类
	 */
	final HistoryHuodongActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	HistorySearchClickListener(final HistoryHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = "" + activity.searchBar.getText();
		// Emptying defaultTime asks for the first page, and the response handler then clears the
		// old search results before adding new ones.
		activity.defaultTime = "";
		LoadingHint.showHint(activity.getContext());
		activity.loadActivities(activity.defaultTime,
				activity.keyword);
		activity.searchBar.clearFocus();
	}

}
