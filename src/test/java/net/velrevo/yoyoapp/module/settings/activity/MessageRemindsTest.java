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
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		settings.findViewById(20 + 1).performClick();
		Activity reminds = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(reminds), reminds instanceof MessageRemindsActivity);
		assertTrue(StandIns.texts(reminds).toString(), reminds.findViewById(20 + 2) == null);

		reminds.findViewById(20 + 0).performClick();
		assertTrue(StandIns.runUntil(10000, () -> reminds.findViewById(20 + 2) != null));
		reminds.findViewById(20 + 2).performClick();
		assertTrue(StandIns.runUntil(10000, () -> standIns.backend.records("setting").size() == 2
				&& DbHelper.queryMessageReminder().isCanVibrate()));
		Map<String, Object> prompt = standIns.backend.records("setting").get(0);
		Map<String, Object> vibration = standIns.backend.records("setting").get(1);
		assertEquals("setting-updateSetting", prompt.get("action"));
		assertEquals("1", prompt.get("canPrompt"));
		assertEquals("1", vibration.get("canVibration"));
		assertTrue(DbHelper.queryMessageReminder().isRecNewMsg());
	}
}
