package net.velrevo.yoyoapp;

import android.app.Activity;
import android.widget.Toast;

import net.velrevo.yoyoapp.module.GuideActivity;
import net.velrevo.yoyoapp.module.InitActivity;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host: InitActivity under Robolectric as a fresh install, with the stand-in
 * backend and XMPP server running and the services the app starts running (StandIns), printing each screen it reaches. Given an account and password
 * (seeded into the stand-in unless it already holds them), it logs in through LoginActivity's own
 * fields and button:
 *
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dyoyo.account=NAME -Dyoyo.password=PASSWORD
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandIns standIns = StandIns.start();
		try {
			String account = System.getProperty("yoyo.account");
			String password = System.getProperty("yoyo.password", "");
			if (account != null && standIns.backend.findAccount(account) == null) {
				standIns.backend.addAccount(account, password, account);
			}
			Activity screen = Robolectric.buildActivity(InitActivity.class).setup().get();
			show(screen);
			boolean loginTried = false;
			while (true) {
				if (screen instanceof GuideActivity) {
					StandIns.watchGuide(screen).findViewById(R.id.nextBtn).performClick();
				} else if (screen instanceof LoginActivity && account != null && !loginTried) {
					((LabelEditView) screen.findViewById(R.id.login_user_labelEditView)).getEditText().setText(account);
					((LabelEditView) screen.findViewById(R.id.login_psw_labelEditView)).getEditText().setText(password);
					System.out.println("   logging in as " + account);
					screen.findViewById(R.id.login_bnt).performClick();
					loginTried = true;
				}
				Activity next = StandIns.nextScreen(15000);
				if (next == null) {
					break;
				}
				screen = next;
				show(screen);
			}
			Toast toast = ShadowToast.getLatestToast();
			if (toast != null) {
				String text = ShadowToast.getTextOfLatestToast();
				System.out.println("   last message: " + (text != null ? text : StandIns.texts(toast.getView())));
			}
		} finally {
			standIns.stop();
		}
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + StandIns.texts(screen));
	}
}
