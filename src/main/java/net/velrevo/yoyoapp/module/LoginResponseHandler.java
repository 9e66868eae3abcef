/*
 * Stores the server clock from a LoginSucessInfo reply in AppPrefs; only onSuccess is overridden,
 * so failures go to ResponeHandler's own handling.
 */
package net.velrevo.yoyoapp.module;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.been.LoginSucessInfo;
import net.velrevo.yoyoapp.util.AppPrefs;

/**
 * Reply of the service's server-time request: keeps the server time for getSyncedTime.
 */
class LoginResponseHandler extends ResponeHandler<LoginSucessInfo> {

	final YoYoService service;

	LoginResponseHandler(YoYoService service) {
		super();
		this.service = service;
	}

	@Override
	public void onSuccess(LoginSucessInfo response, Object tag) {
		// A null reply or a time of 0 or less leaves the stored time as it was.
		if (response != null && response.getSystemCurrentTimeMillis() > 0) {
			AppPrefs.setServerTime(response.getSystemCurrentTimeMillis());
		}
	}
}
