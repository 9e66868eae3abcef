package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.velrevo.yoyoapp.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A second start with the stored login logs in silently and opens the main screen, no login page. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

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
	public void secondStartLogsInSilentlyWithTheStoredLogin() throws Exception {
		standIns.startLoggedIn("dave", "secret1");
		String firstToken = standIns.backend.findAccount("dave").token;

		Activity splash = Robolectric.buildActivity(InitActivity.class).setup().get();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.texts(splash).contains("dave")));
		Activity next = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(next), next instanceof MainActivity);
		// the silent login reached the server: it handed out a new token
		assertNotEquals(firstToken, standIns.backend.findAccount("dave").token);
	}
}
