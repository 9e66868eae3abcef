package net.velrevo.yoyoapp.util.share;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.util.BroadcastUtil;

/**
 * Reply of binding a third-party account: on success the token is kept, announced to the share that
 * asked only for it (tokenOnly), and a share that waited for it goes on.
 */
class TokenUploadHandler extends ResponeHandler<Response> {
	final ThirdPartShareManager manager;

	TokenUploadHandler(ThirdPartShareManager manager) {
		super(Response.class);
		this.manager = manager;
	}

	@Override
	public void onSuccess(Response response, Object requestObj) {
		LoadingHint.hideHint();
		if (manager.userToken == null) {
			return;
		}
		manager.saveToken(manager.userToken);
		// the account screen reloads its bindings
		BroadcastUtil.sendBroadcast(manager.context, "bindSucess");
		if (manager.tokenOnly) {
			manager.broadcastToken(manager.userToken.getType(), manager.userToken);
		}
		if (manager.sharing && manager.shareBean != null) {
			manager.share(manager.shareBean);
		}
	}

	@Override
	public void onFailure(Response response, Object requestObj) {
		LoadingHint.hideHint();
		setCancelToast(false);
	}
}
