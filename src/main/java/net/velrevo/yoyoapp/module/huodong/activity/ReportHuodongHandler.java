/*
 * Handler for the report sent from the end-submit screen. The hint is hidden either way, and
 * success shows a toast before the screen finishes.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * Reply to reporting a huodong: on success the screen closes.
 */
class ReportHuodongHandler extends ResponeHandler<Response> {

	final HuodongEndSubmitActivity activity;

	ReportHuodongHandler(HuodongEndSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object params) {
		LoadingHint.hideHint();
		ToastUtil.showToast("举报成功");
		activity.finish();
	}

	@Override
	public void onFailure(Response response, Object params) {
		// Failure keeps the screen and its typed reason, so the report can be sent again.
		LoadingHint.hideHint();
	}
}
