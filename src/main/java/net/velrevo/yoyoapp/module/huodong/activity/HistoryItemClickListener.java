/*
 * Opens the detail screen for a tapped history activity in the main list and stores its id in
 * lastTime.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 历史活动项点击
 */
class HistoryItemClickListener implements OnItemClickListener {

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
	HistoryItemClickListener(final HistoryHuodongActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is offset by one, so position 1 maps to items entry 0.
		activity.lastTime = activity.items.get(position - 1).getId();
		HuodongDetailActivity.requestDetail(activity.getContext(),
				activity.lastTime, false, 0);
	}

}
