/*
 * Handles a history activity response in one of two modes chosen by the keyword. With no keyword,
 * results go into items and the main adapter; with a keyword, they go into pendingItems, shown in
 * the search bar. Both paths first stop the spinners and the loading hint. They then keep the last
 * item's bigintTime as the cursor for the next page. The search adapter is created on the first
 * keyword result.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

import java.util.List;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.download.util.DownloadCheckUtil;
import net.velrevo.yoyoapp.module.huodong.adapter.HuodongListAdapter;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;

/**
 * 历史活动加载处理
 */
class HistoryHuodongResponseHandler extends ResponeHandler<HuodongCentralityBean> {

	/**
	 * 外部类
	 */
	final HistoryHuodongActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	HistoryHuodongResponseHandler(final HistoryHuodongActivity activity) {
		this.activity = activity;
	}

	public void handleSuccess(HuodongCentralityBean response, Object userData) {
		// Spinners and the hint are stopped before the null check, so a null response still ends
		// the refresh.
		activity.refreshListView.onRefreshComplete();
		if (null != activity.searchBar.refreshListView)
			activity.searchBar.refreshListView.onRefreshComplete();
		LoadingHint.hideHint();
		if (null == response) {
			return;
		}
		// 如果时间为空表示需要清空列表
		if (DownloadCheckUtil.isEmpty(activity.keyword) && activity.bigintTime == "") {
			activity.items.clear();
		} else {
			if (activity.defaultTime == "") {
				activity.pendingItems.clear();
			}
		}
		final List<HuodongCentralityBean> temp = response.getData();
		if (DownloadCheckUtil.isEmpty(activity.keyword)) {
			activity.items.addAll(temp);
		} else {
			activity.pendingItems.addAll(temp);
		}
		if (DownloadCheckUtil.isEmpty(activity.keyword)) {
			// Only a first page with no items shows the empty layout; otherwise the last item's
			// bigintTime becomes the cursor for the next page.
			if (0 == activity.items.size() && activity.bigintTime == "") {
				activity.nullLayout.setVisibility(View.VISIBLE);

			} else {
				activity.bigintTime = activity.items.get(
						activity.items.size() - 1).getBigintTime()
						+ "";
				activity.adapter.notifyDataSetChanged();
			}
		} else {

			// An empty search page leaves defaultTime as it was.
			if (0 != activity.pendingItems.size()) {
				activity.defaultTime = activity.pendingItems.get(
						activity.pendingItems.size() - 1).getBigintTime()
						+ "";
			}

			// Created once and attached to the search bar; later pages only notify it.
			if (null == activity.secondAdapter) {
				activity.secondAdapter = new HuodongListAdapter(activity
						.getContext(), activity.pendingItems, 1);

				// 设置适配器
				activity.searchBar.setAdapter(activity.secondAdapter);
			}
			activity.secondAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	public void handleFailure(HuodongCentralityBean response, Object userData) {
		// On failure both the main and the search bar spinners are stopped.
		activity.refreshListView.onRefreshComplete();
		if (null != activity.searchBar.refreshListView)
			activity.searchBar.refreshListView.onRefreshComplete();
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(HuodongCentralityBean response, Object userData) {
		handleFailure(response, userData);
	}

	@Override
	public void onSuccess(HuodongCentralityBean response, Object userData) {
		handleSuccess(response, userData);

	}

}
