/*
 * Loads joined circles from a FriendJoinCircleModelList2 response into the activity's circles
 * list. Page 1 replaces the list, and later pages append.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModelList2;

class UserJoinCirclesPageHandler extends
		ResponeHandler<FriendJoinCircleModelList2> {

	final UserJoinCirclesActivity activity;

	UserJoinCirclesPageHandler(UserJoinCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(FriendJoinCircleModelList2 response, Object extra) {
		// Failure calls resetLoading, while success calls dismissLoading.
		activity.resetLoading();
	}

	@Override
	public void onSuccess(FriendJoinCircleModelList2 response, Object extra) {
		activity.dismissLoading();
		// Empty data shows the empty state without touching circles, the recorded page or the
		// footer.
		if (response == null || response.getData() == null || response.getData().size() == 0) {
			activity.showEmptyState();
		} else {

			HashMap<String, String> parameters = getMapRequstObj(extra);
			if ("1".equals(parameters.get("currentPage"))) {
				activity.circles.clear();
			}

			activity.circles.addAll(response.getData());
			
			activity.notifyListChanged();
			
			activity.updatePage(Integer.valueOf(parameters.get("currentPage")));

			// 刷新界面
			activity.onDataLoaded();
			
			// resetFooter runs only after a non-empty page has been merged and its number
			// recorded.
			activity.resetFooter();
			
		}

	}
}
