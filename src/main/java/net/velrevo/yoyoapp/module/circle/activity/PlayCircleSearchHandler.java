/*
 * Handles each page of the circle search. Both outcomes clear isSearching and end the
 * pull-to-refresh first, so a new search can start even after a failure. The results list and its
 * adapter are created on the first answer and reused after that, so later pages change the list
 * the adapter already shows. pageIndex holds the next page to ask for, and the refresh and
 * search-click listeners reset it to 1.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.circle.adapter.SearchCircleAdapter;
import net.velrevo.yoyoapp.module.circle.bean.SearchCircleModelList;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of circles matching the search word: page 1 replaces the results, later pages are
 * appended and the next pull up asks for the page after it. The results adapter is made on the
 * first answer.
 */
class PlayCircleSearchHandler extends ResponeHandler<SearchCircleModelList> {
	final PlayCircleActivity activity;

	PlayCircleSearchHandler(PlayCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SearchCircleModelList response, Object requestObj) {
		activity.isSearching = false;
		activity.searchBar.refreshListView.onRefreshComplete();
		// The list may not exist before the first reply, so it is created here before any clearing
		// or adding.
		if (activity.searchResults == null) {
			activity.searchResults = new ArrayList<>();
		}
		String page = getMapRequstObj(requestObj).get(CircleConstants.getPageNoKey());
		if ("1".equals(page)) {
			activity.searchResults.clear();
		}
		if (response.getData() != null && !response.getData().isEmpty()) {
			activity.searchResults.addAll(response.getData());
			// For example, page "1" with items sets pageIndex to 2, and an empty page leaves it as
			// it was.
			activity.pageIndex = Integer.parseInt(page) + 1;
		}
		if (activity.searchAdapter == null) {
			// The adapter is made once over this same list object, so later clear and addAll calls
			// appear after notifyDataSetChanged. The value 15 is passed as it stands.
			activity.searchAdapter = new SearchCircleAdapter(activity, activity.searchResults, 15);
			activity.searchBar.setAdapter(activity.searchAdapter);
		}
		activity.searchAdapter.notifyDataSetChanged();
		// The empty hint appears only when no results remain after this page, for example when
		// page 1 brings no items.
		if (activity.searchResults.isEmpty()) {
			activity.searchBar.handleEmptyView("暂无相关内容");
		}
	}

	@Override
	public void onFailure(SearchCircleModelList response, Object requestObj) {
		activity.isSearching = false;
		activity.searchBar.refreshListView.onRefreshComplete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
