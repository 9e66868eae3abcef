package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.adapter.CircleListAdapter;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * A page of circles found by keyword on the find-circle screen: page 1 replaces the results,
 * later pages are appended, and the next pull up asks for the page after it. The results adapter
 * is made on the first answer.
 */
class CircleSearchHandler extends ResponeHandler<RecruitCentralityCircleClassifyCircleListItem> {
	final FindCircleActivity activity;

	CircleSearchHandler(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(RecruitCentralityCircleClassifyCircleListItem response, Object requestObj) {
		activity.searchBar.refreshListView.onRefreshComplete();
		String page = getMapRequstObj(requestObj).get("currentPage");
		if ("1".equals(page)) {
			activity.recruitItems.clear();
		}
		if (response.getData() != null && !response.getData().isEmpty()) {
			activity.recruitItems.addAll(response.getData());
			activity.currentPage = Integer.parseInt(page) + 1;
		}
		if (activity.categoryAdapter == null) {
			activity.categoryAdapter = new CircleListAdapter(activity, activity.recruitItems);
			activity.searchBar.setAdapter(activity.categoryAdapter);
		}
		activity.categoryAdapter.notifyDataSetChanged();
		if (activity.recruitItems.isEmpty()) {
			activity.searchBar.handleEmptyView("暂无相关内容");
		}
	}

	@Override
	public void onFailure(RecruitCentralityCircleClassifyCircleListItem response, Object requestObj) {
		activity.searchBar.refreshListView.onRefreshComplete();
		if (response == null || TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast("服务器繁忙，请稍后再试！");
		} else {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
