package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.common.ExitDialogActivity;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.module.main.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J07: a device whose login was overtaken elsewhere (new token, changed password) is told so and sent to the login page. */
@RunWith(RobolectricTestRunner.class)
public class KickedTest {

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
	public void passwordChangedOnAnotherDeviceTakesThisOneBackToTheLoginPage() throws Exception {
		MainActivity main = standIns.startLoggedIn("ivy01", "secret1");
		StandInBackend.Account ivy = standIns.backend.findAccount("ivy01");
		// another device logs in and changes the password: this device's token and password are stale
		ivy.token = "token-of-the-other-device";
		ivy.passwordMd5 = Md5Digest.md5Hex("changed1");

		main.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		Activity kicked = StandIns.nextScreen(20000);
		assertTrue(String.valueOf(kicked), kicked instanceof ExitDialogActivity);
		assertTrue(StandIns.texts(kicked).toString(), StandIns.texts(kicked).contains("用户名或密码错误"));
		kicked.findViewById(R.id.txt_dialog_yes).performClick();
		Activity login = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
	}
}
