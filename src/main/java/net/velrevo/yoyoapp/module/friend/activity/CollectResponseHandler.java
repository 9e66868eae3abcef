/*
 * Handles the reply to a collect (favorite) request: the loading hint is hidden on both outcomes
 * and a success toast is shown only on success. The cancel-toast flag is set before the hint is
 * hidden, and it differs by outcome.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.ToastUtil;

class CollectResponseHandler extends ResponeHandler<Response> {
	final ChatBaseActivity activity;

	CollectResponseHandler(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Response response, Object requestObj) {
		// Set to false on failure and true on success; the base handler reads it.
		setCancelToast(false);
		LoadingHint.hideHint();
	}

	public void onSuccess(Response response, Object requestObj) {
		setCancelToast(true);
		LoadingHint.hideHint();
		ToastUtil.showToast(this.activity.getString(R.string.collect_success));
	}
}
