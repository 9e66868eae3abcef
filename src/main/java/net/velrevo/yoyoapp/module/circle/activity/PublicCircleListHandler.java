/*
 * Handles paged circle search results for PublicCircleActivity. It stops the pull-to-refresh
 * spinner, replaces or appends classifyItems, creates the list adapter once, and advances
 * currentPage for the next request.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.settings.adapter.CircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;
import net.velrevo.yoyoapp.util.ToastUtil;

class PublicCircleListHandler
		extends
		ResponeHandler<RecruitCentralityCircleClassifyCircleListItem> {

	final PublicCircleActivity activity;

	PublicCircleListHandler(PublicCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(RecruitCentralityCircleClassifyCircleListItem response,
			Object extra) {
		activity.searchBar.refreshListView.onRefreshComplete();
		// On failure, the server's message is shown when present; otherwise a fixed busy-server
		// text is shown.
		if (response == null || TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast("服务器繁忙，请稍后再试！");
		} else {
			ToastUtil.showToast(response.getMsg());
		}
	}

	@Override
	public void onSuccess(RecruitCentralityCircleClassifyCircleListItem response,
			Object extra) {
		activity.searchBar.refreshListView.onRefreshComplete();
		// An empty result leaves the list and currentPage unchanged, so a later pull-up asks for
		// the same page again.
		if (response == null || response.getData() == null || response.getData().size() == 0) {
		} else {

			HashMap<String, String> parameters = getMapRequstObj(extra);
			
			// currentPage is taken from the request and incremented after the merge. For example,
			// a page-2 response leaves currentPage at 3.
			activity.currentPage = Integer.valueOf(parameters.get(CircleConstants.currentPageKey()));
			if (activity.currentPage == 1) {
				activity.classifyItems.clear();
			}
			activity.classifyItems.addAll(response.getData());
			// The adapter is built on the first non-empty response over the shared classifyItems
			// list, so later responses need only notifyDataSetChanged.
			if (activity.listAdapter == null) {
				activity.listAdapter = new CircleListAdapter(activity.getContext(), activity.classifyItems);
				activity.searchBar.setAdapter(activity.listAdapter);
			}
			activity.listAdapter.notifyDataSetChanged();
			activity.currentPage++;
		}
	}
}
