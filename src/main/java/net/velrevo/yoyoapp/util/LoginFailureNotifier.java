/*
 * Runnable that LoginSyncThread posts to the UI thread, so that the failed login response reaches
 * LoginHelper.onLoginFailed on that thread.
 */
package net.velrevo.yoyoapp.util;

import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;

class LoginFailureNotifier implements Runnable{

	final LoginSyncThread owner;
	private final LoginInfoResponse response;
	
	LoginFailureNotifier(LoginSyncThread owner,LoginInfoResponse response){
		this.owner=owner;
		this.response = response;
	}
	
	public void run() {
		owner.handler.helper.onLoginFailed(response);
	}

}
