/*
 * Drives the app under Robolectric from a logged-in main screen through the settings exit button
 * and its confirm dialog, then checks that the login screen opens and the chat connection drops.
 * InitActivity is then built afresh as a new start; the guide is passed if it shows, and the login
 * screen must come up and stay. Logging in again there must bring the chat connection back.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.GuideActivity;
import net.velrevo.yoyoapp.module.InitActivity;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from the settings leaves the chat session and the stored login; the next start asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	/**
	 * Created anew before each test and stopped after it, so no backend or session state carries
	 * from one test to the next.
	 */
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
	public void logoutFromSettingsEndsTheSessionAndTheNextStartAsksToLogIn() throws Exception {
		// startLoggedIn hands back the main screen already signed in as henry.
		MainActivity main = standIns.startLoggedIn("henry", "secret1");
		main.findViewById(R.id.main_tab04).performClick();
		// The title bar button inside the fragment's view is reached only after tab 04 has shown
		// that fragment.
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(settings), settings instanceof SettingMainActivity);

		settings.findViewById(R.id.exit_btn).performClick();
		// The exit button only opens a dialog; nothing is logged out until its yes button is
		// clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
		Activity login = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		// The disconnect can lag behind the screen change, so this polls for up to 10000 ms
		// instead of asserting once.
		assertTrue(StandIns.runUntil(10000, () -> !XmppUtils.isConnected()));

		// setup() runs the whole create, start and resume sequence, as a cold start would.
		Robolectric.buildActivity(InitActivity.class).setup();
		Activity next = StandIns.nextScreen(15000);
		// Whether the guide shows first is not fixed here, so both paths must end at the login
		// screen.
		if (next instanceof GuideActivity) {
			StandIns.watchGuide(next).findViewById(R.id.nextBtn).performClick();
			next = StandIns.nextScreen(15000);
		}
		assertTrue(String.valueOf(next), next instanceof LoginActivity);
		// The login screen has to stay open, not merely pass through on the way to another screen.
		assertFalse(next.isFinishing());

		// logging in again brings the chat connection back
		((LabelEditView) next.findViewById(R.id.login_user_labelEditView)).getEditText().setText("henry");
		((LabelEditView) next.findViewById(R.id.login_psw_labelEditView)).getEditText().setText("secret1");
		next.findViewById(R.id.login_bnt).performClick();
		assertTrue(StandIns.nextScreen(15000) instanceof MainActivity);
		assertTrue(StandIns.runUntil(15000, () -> XmppUtils.isConnected()));
	}
}
