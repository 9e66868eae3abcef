/*
 * Starts with a sound reminder already saved on the server, logs in, and checks that it reaches
 * the local reminder row. It then opens the reminder screen from settings and turns on the main
 * switch, which makes the vibration switch appear. Turning vibration on must show up both in the
 * backend's setting record and in the local row. Last, it sets quiet hours in their own screen,
 * where a start equal to the end is refused, and checks that the reminder screen shows the new
 * range.
 */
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

/** Message reminder switches, sent to the server and kept in the local reminder row. */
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
		// The saved sound switch reaches the local row asynchronously after login, so this polls
		// for it.
		assertTrue(StandIns.runUntil(10000, () -> DbHelper.queryMessageReminder().isCanSound()));
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity settings = StandIns.nextScreen(15000);
		settings.findViewById(20 + 1).performClick();
		Activity reminds = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(reminds), reminds instanceof MessageRemindsActivity);
		assertTrue(StandIns.headsScreen(reminds.findViewById(R.id.titlebar)));
		// View 20 + 2 must not exist yet; the message lists the screen's texts in case it does.
		assertTrue(StandIns.texts(reminds).toString(), reminds.findViewById(20 + 2) == null);

		reminds.findViewById(20 + 0).performClick();
		// Clicking 20 + 0 adds view 20 + 2 later, so the test waits for it before clicking it.
		assertTrue(StandIns.runUntil(10000, () -> reminds.findViewById(20 + 2) != null));
		reminds.findViewById(20 + 2).performClick();
		// Both sides are polled together, because the request and the local write both finish
		// after the click returns.
		assertTrue(StandIns.runUntil(10000, () -> "1".equals(standIns.backend.records("setting").get(0).get("canVibration"))
				&& DbHelper.queryMessageReminder().isCanVibrate()));
		// The first setting record must be an updateSetting action with canPrompt set to "1", and
		// the local row must report new messages on.
		Map<String, Object> kept = standIns.backend.records("setting").get(0);
		assertEquals("setting-updateSetting", kept.get("action"));
		assertEquals("1", kept.get("canPrompt"));
		assertTrue(DbHelper.queryMessageReminder().isRecNewMsg());

		// quiet hours, on (23:00 to 07:00 as they start): a start of 07:00 is refused, the end's; then an end of 08:00
		assertTrue(StandIns.hasRoom(reminds.findViewById(20 + 4)));
		reminds.findViewById(20 + 4).performClick();
		Activity hours = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(hours).containsAll(java.util.Arrays.asList("23:00", "07:00")));
		// Each pick is {view offset, hour}: {0, 7} sets the start to 07:00, equal to the end, so
		// OK must show the refusal text within 1000 ms; {1, 8} sets the end to 08:00, and
		// performClick must return true.
		for (int[] pick : new int[][] { { 0, 7 }, { 1, 8 } }) {
			hours.findViewById(20 + pick[0]).performClick();
			android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			((net.velrevo.yoyoapp.ui.ArrowWheelView) picker.findViewById(R.id.date_dialog_hour)).selectItem(pick[1]);
			android.view.View ok = picker.findViewById(R.id.date_dialog_ok_btn);
			assertTrue(pick[0] == 1 ? ok.performClick() : StandIns.clickShows(ok, "结束时间和开始时间不能相同哦", 1000));
			// The picker is closed at the end of each round, so the next getLatestDialog returns
			// the picker opened for the next round.
			picker.dismiss();
		}
		hours.finish();
		// Finishing the hours screen does not hand its result back here, so its result code and
		// intent are passed to the reminder screen by hand.
		org.robolectric.Shadows.shadowOf(reminds).receiveResult(hours.getIntent(), org.robolectric.Shadows.shadowOf(hours).getResultCode(), org.robolectric.Shadows.shadowOf(hours).getResultIntent());
		// The row is polled until it exists and reads "23:00 - 08:00", the start kept and the new
		// end applied.
		assertTrue(StandIns.texts(reminds).toString(), StandIns.runUntil(10000, () -> reminds.findViewById(20 + 4) != null && StandIns.texts(reminds.findViewById(20 + 4)).contains("23:00 - 08:00")));
	}
}
