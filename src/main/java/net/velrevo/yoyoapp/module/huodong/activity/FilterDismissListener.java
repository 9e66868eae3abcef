/*
 * Runs when the filter popup closes. It empties one result list, rewinds paging to page 1 and
 * clears isSearching so a later pull can start a load again.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.widget.PopupWindow.OnDismissListener;

/**
 * 监听筛选菜单关闭回调
 */
class FilterDismissListener implements OnDismissListener {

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
	FilterDismissListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// As in the clear-list click handler, only the first non-null list in this order is
		// emptied.
		if (null != activity.filteredMemberList) {
			activity.filteredMemberList.clear();
		} else if (null != activity.memberList) {
			activity.memberList.clear();
		} else if (null != activity.visibleFilterItems) {
			activity.visibleFilterItems.clear();
		} else if (null != activity.filterItems) {
			activity.filterItems.clear();
		}
		activity.startPage = 1;
		activity.isSearching = false;
		return;
	}

}
