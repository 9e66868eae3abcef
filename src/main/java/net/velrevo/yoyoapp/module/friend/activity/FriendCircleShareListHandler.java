/*
 * Receives a page of friend-circle posts. Success passes the post list and request data to the
 * activity. Failure calls setRefreshComplete with 3 on the list and then finishes the refresh.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserShareListResponse;

class FriendCircleShareListHandler extends ResponeHandler<UserShareListResponse> {
	final FriendCircleActivity activity;

	FriendCircleShareListHandler(FriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserShareListResponse t, Object userData) {
		showShareList(t, userData);
	}

	@Override
	public void onFailure(UserShareListResponse t, Object userData) {
		showShareListFailure(t, userData);
	}

	/**
	 * The response must be non-null, because getData is called on it directly.
	 */
	public void showShareList(UserShareListResponse response, Object userData) {
		activity.onPostsLoaded(response.getData(), userData);
	}

	public void showShareListFailure(UserShareListResponse response,
			Object userData) {
		activity.refreshListView.setRefreshComplete(3);
		activity.finishRefresh();
	}
	

	@Override
	protected boolean isCancelToast() {
		return false;
	}
}
