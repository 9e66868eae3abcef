/*
 * Loads one join application by its record id and shows it alone: the list is emptied and filled
 * with that single reply, then the screen is told loading finished. On failure the previous list
 * stays, and the server's message is shown when there is one.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.text.TextUtils;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.ApplyJoinToPrivateCircleUserModel;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * The one application asked for by its record id: it becomes the whole list.
 */
class PrivateApplyHandler extends ResponeHandler<ApplyJoinToPrivateCircleUserModel> {
	final PrivateCircleJoininApplyActivity activity;

	PrivateApplyHandler(PrivateCircleJoininApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ApplyJoinToPrivateCircleUserModel response, Object requestObj) {
		activity.applyUsers.clear();
		// The reply object itself becomes the list's only entry, and no paging applies.
		activity.applyUsers.add(response);
		activity.complete();
	}

	@Override
	public void onFailure(ApplyJoinToPrivateCircleUserModel response, Object requestObj) {
		activity.complete();
		if (response != null && !TextUtils.isEmpty(response.getMsg())) {
			ToastUtil.showToast(response.getMsg());
		}
	}
}
