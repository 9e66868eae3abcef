/*
 * Click handler that rewinds the members screen to page 1 and empties one of its lists, so the
 * next load starts again from the first page.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清除列表事件
 */
class ClearListClickListener implements OnClickListener {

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
	ClearListClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startPage = 1;
		// Only the first non-null list in this chain is emptied; the lists after it are left
		// untouched.
		if (null != activity.filteredMemberList) {
			activity.filteredMemberList.clear();
		} else if (null != activity.memberList) {
			activity.memberList.clear();
		} else if (null != activity.visibleFilterItems) {
			activity.visibleFilterItems.clear();
		} else if (null != activity.filterItems) {
			activity.filterItems.clear();
		}
	}

}
