/*
 * Click handler that empties the history search keyword; with an empty keyword the response
 * handler fills the main items list rather than the search results.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关键字清空事件
 */
class HistoryClearClickListener implements OnClickListener {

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
	HistoryClearClickListener(final HistoryHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = "";
	}

}
