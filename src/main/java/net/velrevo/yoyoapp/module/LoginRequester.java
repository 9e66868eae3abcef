package net.velrevo.yoyoapp.module;

import android.app.Activity;

import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;
import net.velrevo.yoyoapp.util.LoginHelper;

/**
 * Silent login of the splash screen with the stored login. A complete account enters the main
 * screen through InitActivity (which passes the deep-link data); an unfinished registration goes
 * on as a normal login does; a failure falls back to the login page.
 */
class LoginRequester extends LoginHelper {

	final InitActivity owner;
	private boolean entered = false;

	LoginRequester(InitActivity owner, Activity activity, String randomKey) {
		super(activity, randomKey);
		this.owner = owner;
	}

	@Override
	public void onLoginSucceed(LoginInfoResponse response) {
		super.onLoginSucceed(response);
		entered = response != null && response.getUser() != null && response.getUser().getStatus() == 1;
		if (entered) {
			owner.enterMain(true);
		}
	}

	@Override
	public boolean canProceed() {
		return !entered;
	}

	@Override
	public void onLoginFailed(LoginInfoResponse response) {
		super.onLoginFailed(response);
		owner.enterMain(false);
	}
}
