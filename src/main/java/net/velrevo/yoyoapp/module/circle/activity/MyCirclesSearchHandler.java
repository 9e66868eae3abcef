/*
 * Handles each page of the managed-circles search. Both outcomes end the pull-to-refresh first. On
 * success the results, which the search adapter already shares, are updated in place and the
 * adapter is notified. The activity's pageNo holds the page after the last one that brought
 * results, and the refresh and search-click listeners reset it to 1.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.bean.MyManageCirclesModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of managed circles matching the search word: page 1 replaces the results, later pages
 * are appended, and the next pull up asks for the page after it.
 */
class MyCirclesSearchHandler extends ResponeHandler<MyManageCirclesModelList> {
	final MyManageCirclesActivity activity;

	MyCirclesSearchHandler(MyManageCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyManageCirclesModelList response, Object requestObj) {
		activity.searchBar.refreshListView.onRefreshComplete();
		String page = getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey());
		if ("1".equals(page)) {
			activity.searchResults.clear();
		}
		if (response.getData() != null && !response.getData().isEmpty()) {
			activity.searchResults.addAll(response.getData());
			// For example, a reply to page 2 with items sets pageNo to 3, and an empty page leaves
			// it unchanged.
			activity.pageNo = Integer.parseInt(page) + 1;
		}
		// This handler does not create the adapter, so searchAdapter must already exist when a
		// reply arrives.
		activity.searchAdapter.notifyDataSetChanged();
		if (activity.searchResults.isEmpty()) {
			activity.searchBar.handleEmptyView("暂无相关内容");
		}
	}

	@Override
	public void onFailure(MyManageCirclesModelList response, Object requestObj) {
		activity.searchBar.refreshListView.onRefreshComplete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
