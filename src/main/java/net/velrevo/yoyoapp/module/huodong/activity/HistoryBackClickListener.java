/*
 * Click handler for the history screen's back button; it hands the call to the activity's back
 * handling.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回事件
 */
class HistoryBackClickListener implements OnClickListener {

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
	HistoryBackClickListener(final HistoryHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
