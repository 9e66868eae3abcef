/*
 * Handles the server reply to an accept or reject request. On success, or on the already-accepted
 * message, the row is marked as processed; otherwise a failure toast is shown. The loading hint is
 * hidden on every path.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.ToastUtil;

class ApplyResponseHandler extends ResponeHandler<payOrderFormEstablishItem> {
	final JoininApplyAdapter owner;

	ApplyResponseHandler(JoininApplyAdapter joininApplyAdapter) {
		this.owner = joininApplyAdapter;
	}

	public void onApplySuccess(payOrderFormEstablishItem response, Object obj) {
		owner.userView.setRoleVisible(false);
		owner.userView.setSearchQuery("报名申请已处理");
		LoadingHint.hideHint();

		setCancelToast(false);
	}

	public void onApplyFailure(payOrderFormEstablishItem errorResponse, Object obj) {
		// The already-accepted reply is treated as done, so the row ends in the same state as
		// after a success.
		if (errorResponse != null
				&& "报名者已经被接受报名了".equals(errorResponse.getMsg())) {
			owner.userView.setRoleVisible(false);
			owner.userView.setSearchQuery("报名申请已处理");
			setCancelToast(false);
		} else {
			setCancelToast(true);
			ToastUtil.showToast("申请处理失败");
		}

		// Hidden here for both branches, matching the showHint call in sendApply.
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(payOrderFormEstablishItem errorResponse, Object obj) {
		onApplyFailure(errorResponse, obj);
	}

	@Override
	public void onSuccess(payOrderFormEstablishItem response, Object obj) {
		onApplySuccess(response, obj);
	}
}
