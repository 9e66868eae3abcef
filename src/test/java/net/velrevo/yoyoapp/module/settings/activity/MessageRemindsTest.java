package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.DbHelper;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J50: message reminder switches, sent to the server and kept in the local reminder row. */
@RunWith(RobolectricTestRunner.class)
public class MessageRemindsTest {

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
	public void turningOnRemindersThenVibrationIsSentAndKept() throws Exception {
		// the sound switch kept on the server from another device comes with the login
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "alice"), "setting-updateSetting", "canRemind=1");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		assertTrue(StandIns.runUntil(10000, () -> DbHelper.queryMessageReminder().isCanSound()));
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		settings.findViewById(20 + 1).performClick();
		Activity reminds = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(reminds), reminds instanceof MessageRemindsActivity);
		assertTrue(StandIns.headsScreen(reminds.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(reminds).toString(), reminds.findViewById(20 + 2) == null);

		reminds.findViewById(20 + 0).performClick();
		assertTrue(StandIns.runUntil(10000, () -> reminds.findViewById(20 + 2) != null));
		reminds.findViewById(20 + 2).performClick();
		assertTrue(StandIns.runUntil(10000, () -> "1".equals(standIns.backend.records("setting").get(0).get("canVibration"))
				&& DbHelper.queryMessageReminder().isCanVibrate()));
		Map<String, Object> kept = standIns.backend.records("setting").get(0);
		assertEquals("setting-updateSetting", kept.get("action"));
		assertEquals("1", kept.get("canPrompt"));
		assertTrue(DbHelper.queryMessageReminder().isRecNewMsg());
	}
}
