/*
 * Handler for the promotion publish request. The loading hint is hidden on either outcome, and
 * only success shows a toast and closes the promotion screen.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Reply to publishing the promotion: on success the screen closes.
 */
class PublishCallback extends ResponeHandler<Response> {

	final HuodongExtendActivity activity;

	PublishCallback(HuodongExtendActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean isCancelToast() {
		return false;
	}

	@Override
	public void onSuccess(Response response, Object params) {
		LoadingHint.hideHint();
		ToastUtil.showToast("活动推广成功");
		activity.finish();
	}

	@Override
	public void onFailure(Response response, Object params) {
		// Failure only hides the hint and leaves the promotion screen open for another attempt.
		LoadingHint.hideHint();
	}
}
