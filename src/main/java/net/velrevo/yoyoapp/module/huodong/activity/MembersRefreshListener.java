/*
 * Pull-to-refresh handler for the members list with no in-progress guard. Pulling down restarts at
 * page 1 and pulling up reloads, both with the stored search text.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新回调监听器
 */
class MembersRefreshListener implements OnRefreshListener2<ListView> {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	MembersRefreshListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		activity.startPage = 1;
		activity.loadMembers(activity.type, activity.searchTime);
		return;
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// startPage is left as it is, so the request uses whatever page the activity holds at that
		// moment.
		activity.loadMembers(activity.type, activity.searchTime);
		return;
	}

}
