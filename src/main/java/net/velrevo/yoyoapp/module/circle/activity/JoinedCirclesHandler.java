/*
 * Applies paged results of friends' joined circles to FriendsJoinCirclesActivity2, calling
 * onRequestFinished first on every outcome. Data clears the list on page 1, appends, records the
 * loaded page and calls onListLoaded; an empty page calls onNoMoreData.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3List;

/**
 * 好友在同圈子的处理器
 * 
 */
class JoinedCirclesHandler extends ResponeHandler<FriendJoinCircleModel3List> {

	final FriendsJoinCirclesActivity2 activity;

	JoinedCirclesHandler(FriendsJoinCirclesActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(FriendJoinCircleModel3List response, Object responseTag) {
		handleSuccess(response, responseTag);
	}

	public void handleSuccess(FriendJoinCircleModel3List response,
			Object responseTag) {
		activity.onRequestFinished();
		if (response != null && response.getData() != null
				&& response.getData().size() != 0) {
			if ("1".equals(getMapRequstObj(responseTag).get("currentPage"))) {
				activity.circles.clear();
			}
			activity.circles.addAll(response.getData());
			activity.notifyDataChanged();
			// This stores the page just loaded rather than the next one: after page 2 the current
			// page is 2.
			activity.setCurrentPage(Integer.valueOf(getMapRequstObj(
					responseTag).get("currentPage")));
			activity.onListLoaded();
		} else {
			// The empty view appears only when no circles remain from earlier pages. Its text
			// depends on whether circleType is -1.
			if (activity.circles.size() == 0) {
				if (activity.circleType == -1) {
					activity.showEmptyView("暂无好友加入的圈子", R.style.a36_99,
							(int) activity.getDimension(R.dimen.a_150));
				} else {
					activity.showEmptyView("暂无好友加入的私人圈", R.style.a36_99,
							(int) activity.getDimension(R.dimen.a_150));
				}
			}
			activity.onNoMoreData();
		}
	}

	public void handleFailure(FriendJoinCircleModel3List model,
			Object responseTag) {
		activity.onRequestFinished();
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(FriendJoinCircleModel3List response, Object responseTag) {
		handleFailure(response, responseTag);
	}

}
