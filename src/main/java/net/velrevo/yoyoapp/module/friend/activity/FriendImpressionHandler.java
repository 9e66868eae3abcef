package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.MeToFriendImpressionResponse;

/**
 * The impressions I gave the friend: shown, with the lock state they imply.
 */
class FriendImpressionHandler extends ResponeHandler<MeToFriendImpressionResponse> {
	final AddImpressionActivity activity;

	FriendImpressionHandler(AddImpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MeToFriendImpressionResponse response, Object requestObj) {
		// The loading hint is hidden on both success and failure.
		LoadingHint.hideHint();
		// A null reply or null data leaves friendItem and the view as they were.
		if (response != null && response.getData() != null) {
			activity.friendItem = response.getData();
			activity.refreshView();
		}
	}

	@Override
	public void onFailure(MeToFriendImpressionResponse response, Object requestObj) {
		LoadingHint.hideHint();
	}
}
