/*
 * Logs in, goes from the fourth tab through settings to the account screen, opens change password
 * and submits the form three times. A blank old password must show 原密码不能为空, and no account request
 * may reach the backend. A wrong old password must show 原密码错误. The right one must lead back to the
 * account screen, with the new password's MD5 stored for the account.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;


import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.Md5Digest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account settings, change password: an empty old password is refused, a valid change is sent. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	@Test
	public void passwordChangeIsCheckedThenSent() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		settings.findViewById(20 + 0).performClick();
		Activity account = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(account), account instanceof AccountSettingActivity);
		// runUntil polls until the view with id 20 + 3 exists, so the click below doesn't land on
		// null.
		assertTrue(StandIns.runUntil(15000, () -> account.findViewById(20 + 3) != null));
		account.findViewById(20 + 3).performClick();
		Activity change = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(change), change instanceof ChangePasswordActivity);

		((EditText) change.findViewById(R.id.input_newpassword)).setText("secret2");
		change.findViewById(R.id.affirm_change_bnt).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.floatingTexts().contains("原密码不能为空")));
		// An empty account record list shows the refusal happened in the app, before any request
		// was sent.
		assertTrue(standIns.backend.records("account").isEmpty());

		((EditText) change.findViewById(R.id.input_oldpassword)).setText("wrong1");
		// The new password field still holds secret2 from the first try.
		change.findViewById(R.id.affirm_change_bnt).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.floatingTexts().contains("原密码错误")));

		((EditText) change.findViewById(R.id.input_oldpassword)).setText("secret1");
		change.findViewById(R.id.affirm_change_bnt).performClick();
		Activity back = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(back), back instanceof AccountSettingActivity);
		// The backend stores the MD5 hex of the password, so the new password is compared in that
		// form.
		assertEquals(Md5Digest.md5Hex("secret2"), standIns.backend.findAccount("alice").passwordMd5);
	}
}
