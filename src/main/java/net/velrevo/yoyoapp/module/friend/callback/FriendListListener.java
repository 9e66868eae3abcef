/*
 * Listener for friend list events, where T is the list element type. It is told about list loads,
 * the filter callback, new-message count, tab selection, keyword, range progress and contact
 * choice type changes.
 */
package net.velrevo.yoyoapp.module.friend.callback;

import java.util.List;

import net.velrevo.yoyoapp.util.YoYoEnum;

public interface FriendListListener<T> {

	/**
	 * 当数据列表更新时触发
	 * 
	 * @param list
	 */
	public void onListLoaded(List<T> list);

	public void onFilterSet(ResultCallback callback);

	/**
	 * 新消息数量改变
	 * 
	 * @param count
	 */
	void onCountChanged(int count);

	/**
	 * tab选项变化
	 * 
	 * @param currentTab
	 */
	void onTabSelected(int currentTab);

	void onKeywordChanged(String keyword);

	void onRangeChanged(int passed, int total);

	void onChooseTypeChanged(YoYoEnum.ChooseContactType type);

}
