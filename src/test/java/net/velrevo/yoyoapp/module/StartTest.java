/*
 * Carol's account is added to the backend, then InitActivity is driven through each following
 * screen, each taken by StandIns.nextScreen and checked by its type. A wrong password must show a
 * floating error and start nothing. The right password must reach MainActivity with its four tab
 * fields set. The circle fragment's empty view then opens FindCircleActivity.
 */
package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.circle.activity.FindCircleActivity;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: InitActivity on a fresh install, through the guide and login to MainActivity, whose circle tab shows a user with no circles its no-circle view. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/**
	 * Fills both LabelEditView fields by id and clicks the login button. Both attempts use the
	 * same screen, so the second call overwrites the first text.
	 */
	private static void logIn(Activity login, String account, String password) {
		((LabelEditView) login.findViewById(R.id.login_user_labelEditView)).getEditText().setText(account);
		((LabelEditView) login.findViewById(R.id.login_psw_labelEditView)).getEditText().setText(password);
		login.findViewById(R.id.login_bnt).performClick();
	}

	@Test
	public void freshInstallGoesThroughGuideAndLoginToMainWithItsFourTabs() throws Exception {
		standIns.backend.addAccount("carol", "secret1", "Carol");

		// Calling setup creates, starts and resumes InitActivity; the guide it launches is picked
		// up next.
		Robolectric.buildActivity(InitActivity.class).setup();
		Activity guide = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(guide), guide instanceof GuideActivity);
		StandIns.watchGuide(guide).findViewById(R.id.nextBtn).performClick();
		Activity login = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);

		logIn(login, "carol", "wrong11");
		assertTrue(StandIns.runUntil(15000, () -> StandIns.floatingTexts().contains("用户名或密码错误")));
		// The short wait of 2000 shows that the failed login opened no screen without spending the
		// full limit.
		assertNull(StandIns.nextScreen(2000));

		logIn(login, "carol", "secret1");
		Activity main = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		MainActivity mainActivity = (MainActivity) main;
		// All four tabs being non-null shows that MainActivity has finished building its tab bar.
		assertNotNull(mainActivity.circleTab);
		assertNotNull(mainActivity.friendTab);
		assertNotNull(mainActivity.discoveryTab);
		assertNotNull(mainActivity.meTab);
		// she has no circles: the circle tab shows its no-circle view, whose 发现圈子 finds circles
		View find = StandIns.viewWithText(mainActivity.circleFragment.getView().findViewById(R.id.not_join_any_circle_empty_view), "发现圈子");
		// The button must have room before it is clicked; on failure the message lists every text
		// on the main screen.
		assertTrue(StandIns.texts(main).toString(), StandIns.hasRoom(find));
		find.performClick();
		Activity finder = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(finder), finder instanceof FindCircleActivity);
	}
}
