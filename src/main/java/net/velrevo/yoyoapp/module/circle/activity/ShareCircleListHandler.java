/*
 * Loads paged circle lists for ShareToCircleActivity. Page 1 replaces circleList and later pages
 * append; then the activity refreshes the list and records the page.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModelList2;

class ShareCircleListHandler extends
		ResponeHandler<FriendJoinCircleModelList2> {

	final ShareToCircleActivity activity;

	ShareCircleListHandler(ShareToCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onFailure(FriendJoinCircleModelList2 response, Object extra) {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(FriendJoinCircleModelList2 response, Object extra) {
		activity.dismissLoading();
		// Any empty response shows the empty state, even on a later page where rows from earlier
		// pages are still in circleList.
		if (response == null || response.getData() == null || response.getData().size() == 0) {
			// 页面是空的
			activity.showEmptyState();
		} else {

			HashMap<String, String> parameters = getMapRequstObj(extra);
			if ("1".equals(parameters.get("currentPage"))) {
				activity.circleList.clear();
			}

			activity.circleList.addAll(response.getData());
			
			activity.notifyListChanged();
			
			// The page recorded is the one sent in the request parameters.
			activity.updatePage(Integer.valueOf(parameters.get("currentPage")));

			// 刷新界面
			activity.onDataLoaded();
			
		}

	}
}
