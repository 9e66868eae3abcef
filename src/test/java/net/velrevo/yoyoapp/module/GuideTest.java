/*
 * The first-run guide and its replay are checked in one pass. A first start with no stored login
 * opens GuideActivity, whose next button stays hidden until the video is watched, and next leads
 * to the login page. A second start skips the guide. After logging in, settings and then About
 * open the guide again. This time next only finishes it, and no further screen starts.
 */
package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.module.settings.activity.AboutCircleActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first-run video guide is shown once; from About it can be watched again without leaving for the login page. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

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
	public void guideRunsOnceOnFirstStartAndAgainFromAbout() throws Exception {
		// The account exists on the backend, but nothing is stored on the device, so InitActivity
		// treats this as a first start.
		standIns.backend.addAccount("jack01", "secret1", "Jack");
		Robolectric.buildActivity(InitActivity.class).setup();
		GuideActivity guide = (GuideActivity) StandIns.nextScreen(15000);
		assertEquals(View.GONE, guide.findViewById(R.id.nextBtn).getVisibility());
		StandIns.watchGuide(guide);
		// Running the posted main-thread work lets the guide react to the finished video before
		// the button is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.nextBtn).getVisibility());
		assertTrue(StandIns.hasRoom(guide.findViewById(R.id.playBtn)));
		// The tap goes through CreateCircleTest.tap rather than performClick, as it does for the
		// replay below.
		CreateCircleTest.tap(guide, guide.findViewById(R.id.nextBtn));
		assertTrue(StandIns.nextScreen(15000) instanceof LoginActivity);

		// the second start skips the guide
		Robolectric.buildActivity(InitActivity.class).setup();
		Activity login = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);

		((LabelEditView) login.findViewById(R.id.login_user_labelEditView)).getEditText().setText("jack01");
		((LabelEditView) login.findViewById(R.id.login_psw_labelEditView)).getEditText().setText("secret1");
		login.findViewById(R.id.login_bnt).performClick();
		MainActivity main = (MainActivity) StandIns.nextScreen(15000);
		main.meTab.performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		// Settings rows are found by ids built as 20 plus an index. The row at index 6 must lead
		// to the About screen asserted next.
		settings.findViewById(20 + 6).performClick();
		Activity about = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(about), about instanceof AboutCircleActivity);
		about.findViewById(20 + 0).performClick();
		GuideActivity again = (GuideActivity) StandIns.nextScreen(15000);
		StandIns.watchGuide(again);
		ShadowLooper.idleMainLooper();
		CreateCircleTest.tap(again, again.findViewById(R.id.nextBtn));
		// Opened from About, the guide finishes itself on next. A one-second wait that yields no
		// new screen shows it did not go to the login page.
		assertTrue(again.isFinishing());
		assertNull(StandIns.nextScreen(1000));
	}
}
