/*
 * Back button handler for the members search screen; it removes focus from the search bar, then
 * hands over to the activity's back handling.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 返回按钮点击事件
 */
class SearchBackClickListener implements OnClickListener {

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
	SearchBackClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchBar.clearFocus();

		activity.onBackPressed();
	}

}
