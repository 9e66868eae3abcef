/*
 * Handles the reply to a viewer action request. It hides the loading hint on both outcomes, and on
 * success only it also shows a success toast.
 */
package net.velrevo.yoyoapp.ui.showimage;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

/** The reply to the viewer's report and post requests. */
class ActionResponseHandler extends ResponeHandler<Response> {

	final ShowImageWindow window;

	ActionResponseHandler(ShowImageWindow window) {
		super(Response.class);
		this.window = window;
	}

	@Override
	public void onSuccess(Response response, Object userData) {
		LoadingHint.hideHint();
		ToastUtil.showToast("操作成功");
	}

	@Override
	public void onFailure(Response response, Object userData) {
		// A failure only hides the hint; no message is shown here.
		LoadingHint.hideHint();
	}
}
