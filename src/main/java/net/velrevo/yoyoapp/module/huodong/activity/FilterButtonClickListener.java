/*
 * Click handler that opens the members screen's filter menu by handing the call to the activity;
 * it keeps no state of its own.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 筛选菜单点击事件
 */
class FilterButtonClickListener implements OnClickListener {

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
	FilterButtonClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFilterMenu();
	}

}
