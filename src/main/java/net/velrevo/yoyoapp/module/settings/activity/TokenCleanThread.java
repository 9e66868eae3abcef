/*
 * Background thread that clears stored tokens through TokenSqilte.clean and discards any exception
 * thrown, so a failed cleanup ends the thread quietly.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.common.db.TokenSqilte;

class TokenCleanThread extends Thread {

	private final SettingMainActivity activity;

	TokenCleanThread(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			TokenSqilte.clean();

		} catch (Exception e) {

		}
	}
}
