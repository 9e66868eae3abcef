/*
 * Click handler for the filter menu's close button that dismisses the bottom menu popup held by
 * the members activity.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 监听筛选菜单关闭按钮
 */
class FilterCloseClickListener implements OnClickListener {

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
	FilterCloseClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bottomMenu.dismiss();
	}

}
