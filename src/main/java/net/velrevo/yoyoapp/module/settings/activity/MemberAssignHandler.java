/*
 * Handles the member-assignment reply for MemberIntroduceActivity. Both paths hide the loading
 * hint first, then request data from the activity again according to the outcome.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 会员分配ResponeHandler
 * 
 */
class MemberAssignHandler extends ResponeHandler<Response> {
	final MemberIntroduceActivity activity;

	MemberAssignHandler(MemberIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		setCancelToast(false);
		// A code of -600 only reloads the member rank. Any other failure code reloads the set meal
		// and hides the member list.
		if (response.getCode() == -600) {
			LoadingHint.hideHint();
			activity.requestMemberRank();
		} else {
			LoadingHint.hideHint();
			activity.requestSetmeal();
			activity.memberListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		setCancelToast(true);
		if (response == null) {
			LoadingHint.hideHint();
			return;
		} else {
			LoadingHint.hideHint();
			// After the toast, the member rank is requested again.
			ToastUtil.showToast("分配成功");
			activity.requestMemberRank();
		}
	}
}
