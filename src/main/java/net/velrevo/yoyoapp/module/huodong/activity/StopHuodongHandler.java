/*
 * Handles the server reply to stopping a huodong from the end-submit screen. Both branches hide
 * the loading hint and dismiss the activity's confirm dialog when one exists. Only success shows
 * the "stopped" toast, broadcasts the circle refresh action so lists holding the huodong reload,
 * and finishes the activity.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.util.BroadcastUtil;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Reply to stopping a huodong: on success the lists showing it reload and the screen closes.
 */
class StopHuodongHandler extends ResponeHandler<Response> {

	final HuodongEndSubmitActivity activity;

	StopHuodongHandler(HuodongEndSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object params) {
		LoadingHint.hideHint();
		// The dialog is dismissed only when the activity has created one; a null field is skipped.
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
		ToastUtil.showToast("活动已终止");
		// The broadcast is sent before finish(), while the activity is still a live Context to
		// send it from.
		BroadcastUtil.sendBroadcast(activity, CircleConstants.getRefreshAction());
		activity.finish();
	}

	@Override
	public void onFailure(Response response, Object params) {
		LoadingHint.hideHint();
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}
}
