/*
 * Handler for the member score request. Both outcomes hide the loading hint, but only success
 * tells other screens to reload and closes this one.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.BroadcastUtil;

/**
 * Reply to scoring a member: on success the member lists reload and the screen closes.
 */
class MemberScoreResponseHandler extends ResponeHandler<Response> {

	final HuodongMemberScoreActivity activity;

	MemberScoreResponseHandler(HuodongMemberScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onSuccess(Response response, Object params) {
		LoadingHint.hideHint();
		// "update_people_list" is one of the actions HuodongDetailActivity registers its receiver
		// for, so an open detail screen gets this broadcast.
		BroadcastUtil.sendBroadcast(activity, "update_people_list");
		activity.finish();
	}

	@Override
	public void onFailure(Response response, Object params) {
		// On failure the score screen stays open, so the score can be sent again.
		LoadingHint.hideHint();
	}
}
