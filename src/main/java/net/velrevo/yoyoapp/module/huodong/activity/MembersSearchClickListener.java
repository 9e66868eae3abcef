/*
 * Starts a member search from the search bar text, restarting at page 1 and showing the search
 * list spinner.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 搜索事件监听器
 */
class MembersSearchClickListener implements OnClickListener {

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
	MembersSearchClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Setting isLoadingMore first keeps the concern pull listener from starting another
		// request until the search response arrives.
		activity.isLoadingMore = true;
		activity.searchTime = activity.searchBar.getText().toString();
		activity.searchBar.refreshListView.setRefreshing();
		activity.startPage = 1;
		activity.loadMembers(activity.type, activity.searchTime);
		activity.searchBar.clearFocus();
	}

}
