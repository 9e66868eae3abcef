/*
 * Logs the user out by sending a logout request and then tearing down the XMPP session and the
 * local login data.
 */
package net.velrevo.yoyoapp.util;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class LogoutHelper {
	
	public static void logout(boolean isLoginOut) {
		// The request is sent with an empty Request and a handler that ignores the reply, and the
		// local teardown below runs at once without waiting for it.
		Request request = new Request();
		YoYoClient.startRequest(ApiUrls.getLogoutUrl(), request,
				true, new EmptyResponseHandler());
		finishLogout(isLoginOut);
	}

	private static void finishLogout(boolean isLoginOut) {
		
		// True only signs out of XMPP; false also exits XMPP and closes the whole app. In both
		// cases the stored login data is cleared last.
		if(isLoginOut){
			XmppUtils
				.loginOut();
		}
		else{
			XmppUtils.exit(false);
			YoYoApplication.getInstance().exitApp();
		}
		YoYoApplication.clearLoginData();
	}
	
}
