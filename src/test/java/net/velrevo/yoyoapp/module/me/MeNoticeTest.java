/*
 * Checks under Robolectric that the fourth main tab lists the notices seeded on the backend for
 * user-getUserDynamicNotice. It also checks that the tab's header moves down while a touch drag
 * stretches it, and returns to exactly its old position once the finger lifts. Finally it checks
 * that the later-day notice is drawn above the earlier one. Each test starts its own StandIns
 * before it runs and stops it afterwards, so seeded records do not carry over between tests.
 */
package net.velrevo.yoyoapp.module.me;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab lists the dynamic notices the server holds for the user; its header (我的空间) has room, also after a pull down. */
@RunWith(RobolectricTestRunner.class)
public class MeNoticeTest {

	/**
	 * Started before each test and stopped after it; seeding records, logging in and polling all
	 * go through it.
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

	/**
	 * Builds one notice record in the shape the backend returns; objectId is the id with a c in
	 * front (n2 gives cn2), and every notice starts unread with isRead 0.
	 */
	private static Map<String, Object> notice(String id, String type, String content, int day) {
		Map<String, Object> notice = new HashMap<String, Object>();
		notice.put("id", id);
		notice.put("type", type);
		notice.put("content", content);
		notice.put("objectId", "c" + id);
		notice.put("objectType", 10);
		notice.put("isRead", 0);
		// Adds 86400000 ms, one day, per day unit, so day 12 adds 1036800000. The long literal
		// makes the product long, so it can't overflow int.
		notice.put("bigintTime", 1765600000000L + day * 86400000L);
		notice.put("formatTimes", new int[] { 2026, 12, day, 9, 30 });
		return notice;
	}

	@Test
	public void meTabShowsTheUsersNotices() throws Exception {
		// n2 carries the later day, 12, and the last assertion expects its text above n1's, which
		// carries day 11.
		standIns.backend.seed("user-getUserDynamicNotice", notice("n2", "qzc005", "bob 通过了你的入圈申请", 12));
		standIns.backend.seed("user-getUserDynamicNotice", notice("n1", "qzc004", "carol 邀请你加入圈子 跑步", 11));

		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Opens the tab that hosts meFragment; the adapter count is then polled, because the
		// notices arrive after the click returns.
		main.mainTabLayout.findViewById(R.id.main_tab04).performClick();
		assertTrue(StandIns.runUntil(10000, () -> main.meFragment.noticeAdapter.getCount() == 2));
		// a pull down stretches the header; let go, its 我的空间 is back where it was, with room
		View mySpace = main.meFragment.getView().findViewById(R.id.me_main_header_content_layout);
		// The header must be laid out with room before its position is taken as the baseline.
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(mySpace)));
		int[] before = new int[2];
		int[] after = new int[2];
		mySpace.getLocationInWindow(before);
		// Each pair is an action and a y value, with x fixed at 100: the finger goes down at y
		// 100, passes 130, then drags on to 400, which is 300 px below the start.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 130 }, { MotionEvent.ACTION_MOVE, 400 } }) {
			main.meFragment.timeAxisListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
		}
		// The header must move below its baseline while the finger is still down.
		assertTrue(StandIns.runUntil(3000, () -> {
			mySpace.getLocationInWindow(after);
			return after[1] > before[1];
		}));
		// The finger lifts at the same y as the last move; after that the header must settle at
		// exactly the baseline y.
		main.meFragment.timeAxisListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		boolean back = StandIns.runUntil(3000, () -> {
			mySpace.getLocationInWindow(after);
			return after[1] == before[1];
		});
		// The message prints both y values, so a header that stops short of its baseline, or loses
		// its room, shows where it ended up.
		assertTrue(before[1] + " " + after[1], back && StandIns.hasRoom(mySpace));
		// scrolls past the header, as a person does
		((android.widget.ListView) main.meFragment.timeAxisListView.getRootView()).setSelection(1);
		// Waits for the day-11 notice to be bound after the selection moves.
		assertTrue(StandIns.runUntil(5000, () -> StandIns.texts(main.meFragment.getView()).contains("carol 邀请你加入圈子 跑步")));
		List<String> texts = StandIns.texts(main.meFragment.getView());
		assertTrue(texts.toString(), texts.contains("bob 通过了你的入圈申请"));
		// Compares positions in the list that texts returns: the day-12 notice must come before
		// the day-11 one.
		assertTrue(texts.toString(), texts.indexOf("bob 通过了你的入圈申请") < texts.indexOf("carol 邀请你加入圈子 跑步"));
	}
}
