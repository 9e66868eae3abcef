package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.StandInBackend;
import backend.StandInXmpp;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.common.ExitDialogActivity;
import net.velrevo.yoyoapp.util.Md5Digest;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppRunnable;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Another device signs in to this account with a password it changed; its chat session takes over this one's
 * (the server closes this device's session with a conflict), this device is told so and sent to the login page.
 */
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
	public void loginOnAnotherDeviceWithAChangedPasswordTakesThisOneBackToTheLoginPage() throws Exception {
		MainActivity main = standIns.startLoggedIn("ivy01", "secret1");
		// the app's chat login (started by its first requests) has ended and its result has been handled
		assertTrue(StandIns.runUntil(20000, () -> XmppUtils.isConnected()
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof XmppRunnable)
				&& shadowOf(android.os.Looper.getMainLooper()).isIdle()));
		main.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(settings), settings instanceof SettingMainActivity);

		StandInBackend.Account ivy = standIns.backend.findAccount("ivy01");
		ivy.passwordMd5 = Md5Digest.md5Hex("changed1");
		XMPPTCPConnection otherDevice = new XMPPTCPConnection(new ConnectionConfiguration(StandInXmpp.HOST, standIns.xmpp.getPort()));
		otherDevice.connect();
		otherDevice.login(ivy.id, ivy.randomKey, XmppUtils.RESOURCE);

		Activity kicked = StandIns.nextScreen(20000);
		otherDevice.disconnect();
		assertTrue(String.valueOf(kicked), kicked instanceof ExitDialogActivity);
		assertTrue(StandIns.texts(kicked).toString(), StandIns.texts(kicked).contains("用户名或密码错误"));
		kicked.findViewById(R.id.txt_dialog_yes).performClick();
		Activity login = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
	}
}
