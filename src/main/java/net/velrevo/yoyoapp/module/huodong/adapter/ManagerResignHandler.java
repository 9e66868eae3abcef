/*
 * Handles the server response for a manager action started from MemberListAdapter. Success and
 * failure both hide the loading hint. On success it broadcasts "update_people_list". When the
 * adapter's lastPosition is 2, it also broadcasts "resign_huodong_manager" and finishes the
 * hosting activity.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.app.Activity;
import android.text.TextUtils;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.BroadcastUtil;

class ManagerResignHandler extends ResponeHandler<Response> {
	final MemberListAdapter owner;

	ManagerResignHandler(MemberListAdapter memberListAdapter) {
		owner = memberListAdapter;
	}

	@Override
	public void onSuccess(Response response, Object extend) {
		LoadingHint.hideHint();
		BroadcastUtil.sendBroadcast(owner.context, "update_people_list");
		if(response != null && !TextUtils.isEmpty(response.getMsg())){
		}
		// 2: the current user resigned as manager
		if(owner.lastPosition == 2){
			// RoleClickListener sets lastPosition to 2 before showing the resign dialog, and
			// owner.context must be an Activity for the cast below.
			BroadcastUtil.sendBroadcast(owner.context, "resign_huodong_manager");
			((Activity)owner.context).finish();
		}
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onFailure(Response response, Object extend) {
		LoadingHint.hideHint();
	}
}
