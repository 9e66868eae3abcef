/*
 * Handles a pick in the members filter menu. It turns the chosen item into a switchType code,
 * rebuilds the menu entries with the chosen one moved to the front, closes the menu and reloads
 * page 1 of members.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.ui.bottom_menu.BottomMenuItem;
import net.velrevo.yoyoapp.ui.bottom_menu.OnMenuItemClickListener;
import net.velrevo.yoyoapp.util.YoYoEnum.MemberFilterBroswerType;

/**
 * 筛选菜单监听器
 */
class FilterMenuItemListener implements OnMenuItemClickListener {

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
	FilterMenuItemListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(View clickView, int index, int pos,
			BottomMenuItem menuItem) {
		// Resets the flag that the pull listeners check before they start a request.
		activity.isLoadingMore = false;
		switch (index) {
		case 0:
			// Each case gives one switchType when the item's filter type matches the expected one
			// and the next lower value otherwise; for example index 0 gives 1 for Girl and 0 for
			// anything else.
			activity.switchType = MemberFilterBroswerType.Girl == menuItem
					.getMemberFilterType() ? 1 : 0;
			// With type 5 and switchType 0 the screen is closed instead of reloaded.
			if (5 == activity.type && 0 == activity.switchType) {
				activity.bottomMenu.dismiss();
				activity.onBackPressed();
				return;
			}
			break;
		case 1:
			activity.switchType = MemberFilterBroswerType.Men == menuItem
					.getMemberFilterType() ? 2 : 1;
			break;
		case 2:
			activity.switchType = MemberFilterBroswerType.FindFriend == menuItem
					.getMemberFilterType() ? 3 : 2;
			activity.countType = "friend";
			// isLoading false lets the response handler add the concern separator row again on the
			// next load.
			activity.isLoading = false;
			break;
		case 3:
			activity.switchType = MemberFilterBroswerType.Nearby == menuItem
					.getMemberFilterType() ? 4 : 3;
			break;
		case 4:
			activity.switchType = MemberFilterBroswerType.City == menuItem
					.getMemberFilterType() ? 5 : 4;
			break;
		default:
			break;
		}
		activity.buildFilterItems();
		// After the rebuild, the chosen item is removed from slot index+1 when the titles match
		// there, or else from slot index. It is then put back at position 0; for example index 2
		// with a match removes slot 3.
		activity.filterItems.remove(((BottomMenuItem) activity.filterItems.get(index + 1))
				.getTitle().equals(menuItem.getTitle()) ? index + 1 : index);
		activity.filterItems.add(0, menuItem);

		activity.bottomMenu.dismiss();
		// 加载用户
		LoadingHint.showHint(activity);
		// pageNum 1 makes the response handler clear the member list and take fresh friend and
		// concern counts.
		activity.pageNum = 1;
		activity.loadMembers(activity.type, null);
		return;
	}

}
