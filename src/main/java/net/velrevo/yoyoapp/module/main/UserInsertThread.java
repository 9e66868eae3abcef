/*
 * Writes the registering activity's userItem to the user database on a background thread that
 * RegisterStep02Handler starts.
 */
package net.velrevo.yoyoapp.module.main;

import net.velrevo.yoyoapp.common.db.UserDbUtils;

class UserInsertThread extends Thread {

	final RegisterStep02Handler handler;

	UserInsertThread(RegisterStep02Handler reg) {
		handler = reg;
	}

	@Override
	public void run() {
		UserDbUtils.insert(handler.registerActivity.userItem);
	}

}
