/*
 * Loads the circles a user has joined into UserJoinCirclesActivity. It records how many private
 * circles the response does not show and merges the shown list by page.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModelList;

class UserJoinCirclesHandler extends
		ResponeHandler<FriendJoinCircleModelList> {

	final UserJoinCirclesActivity activity;

	UserJoinCirclesHandler(UserJoinCirclesActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(FriendJoinCircleModelList response, Object extra) {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(FriendJoinCircleModelList response, Object extra) {
		activity.dismissLoading();
		
		// circleCount is stored from any non-null response before the empty check, so it updates
		// even when no circles are shown.
		if (response != null){
			activity.circleCount = response.notShowPrivateCircleCount;
		}
		
		if (response == null || response.getShowList() == null || response.getShowList().size() == 0) {
			activity.showEmptyState();
		} else {

			HashMap<String, String> parameters = getMapRequstObj(extra);
			// Page 1 replaces circles and later pages append. After the merge, the activity
			// refreshes, records the page and resets its footer.
			if ("1".equals(parameters.get("currentPage"))) {
				activity.circles.clear();
			}

			activity.circles.addAll(response.getShowList());
			
			activity.notifyListChanged();
			
			activity.updatePage(Integer.valueOf(parameters.get("currentPage")));

			// 刷新界面
			activity.onDataLoaded();
			
			activity.resetFooter();
			
		}

	}
}
