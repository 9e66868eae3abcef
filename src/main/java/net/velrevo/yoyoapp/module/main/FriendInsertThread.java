/*
 * Saves the server time from the register reply and the new user's friend ids off the UI thread.
 * It then posts NavigateRunnable to go on to the circle request.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.main.been.Register;
import net.velrevo.yoyoapp.util.AppPrefs;

class FriendInsertThread extends Thread {

	final RegisterStep02Handler handler;
	private final Register register;
	private final String[] userFriendIds;

	FriendInsertThread(RegisterStep02Handler handler, Register register,
			String[] userFriendIds) {
		super();
		this.handler = handler;
		this.register = register;
		this.userFriendIds = userFriendIds;
	}

	@Override
	public void run() {
		try {
			// A zero server time counts as absent and does not overwrite the stored value. Any
			// throwable while reading it is ignored, so the friend insert still runs.
			long serverTime = register.getServerTime();
			if (serverTime != 0) {
				AppPrefs.setServerTime(serverTime);
			}
		} catch (Throwable e) {
		}

		FriendDb.insertFriendListNoCheck(userFriendIds);
		handler.registerActivity.runOnUiThread(new NavigateRunnable(this));
	}

}
