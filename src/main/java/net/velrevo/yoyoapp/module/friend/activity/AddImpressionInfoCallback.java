package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

/**
 * The friend's profile is known: the impressions I gave them are asked for next.
 */
class AddImpressionInfoCallback extends ResponeHandler<UserItem> {
	final AddImpressionActivity activity;

	AddImpressionInfoCallback(AddImpressionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserItem user, Object requestObj) {
		activity.requestUserImpressions();
	}

	@Override
	public void onFailure(UserItem user, Object requestObj) {
		LoadingHint.hideHint();
	}
}
