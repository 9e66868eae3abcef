/*
 * Opens bob's topic, with one photo, as alice on a Robolectric-driven TopicPostActivity. It
 * long-presses the post text, taps the 举报 row of the dialog that appears, and checks the report
 * record the backend stores. It then sends raw finger events to the photo's first grid cell and
 * checks that a long press reopens a dialog without starting a screen. A plain click on the cell
 * opens ShowImageWindow, where a long press on the first pager page must show 保存到手机.
 */
package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.topic.ui.GridImageView;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A post reported from its long-press menu in a topic reaches the backend's topicPost-report; its photo in the big-image viewer has the image menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportPostTest {

	/**
	 * Started before each test and stopped after it; every screen and backend step goes through
	 * it.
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
	public void postReportedFromItsMenuReachesTheBackend() throws Exception {
		// bob's topic with a photo, as the composer writes one
		String photo = "http://" + standIns.backend.getHost() + "/files/ridge.jpg";
		// The photo tag points both url and thm at the backend's host.
		String t7 = TopicPostTest.topic(standIns, "bob", "The ridge path is open again", "<img url=\"" + photo + "\" thm=\"" + photo + "\" />");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		// Takes the screen that requestAndStart launched, waiting up to the 15000 limit used
		// throughout.
		Activity screen = StandIns.nextScreen(15000);
		// The post text appears only after loading, so the test polls for it before long-pressing;
		// an earlier lookup would return null.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "The ridge path is open again") != null));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "The ridge path is open again").performLongClick();
		// Must follow the long click directly, since it takes whichever dialog was shown last.
		Dialog menu = ShadowDialog.getLatestDialog();
		StandIns.viewWithText(menu.getWindow().getDecorView(), "举报").performClick();

		// The report is sent after the click returns, so the same list is polled until an entry
		// arrives.
		List<Map<String, Object>> reports = standIns.backend.records("topicPost");
		assertTrue(StandIns.runUntil(15000, () -> !reports.isEmpty()));
		assertEquals("topicPost-report", reports.get(0).get("action"));
		assertEquals(t7, reports.get(0).get("postId"));
		// The report is stored with type "1" and alice's account id as userId.
		assertEquals("1", reports.get(0).get("type"));
		assertEquals(standIns.backend.findAccount("alice").id, reports.get(0).get("userId"));

		// the post's photo opens in the big-image viewer, whose first image has its menu
		View cell = ((GridImageView) StandIns.find(screen.getWindow().getDecorView(), GridImageView.class)).getChildAt(0);
		// a finger's long press on it shows the menu again, and lifting the finger opens no viewer
		menu.dismiss();
		// Receives the cell's window x and y; the touches land 10 pixels inside its top-left
		// corner.
		int[] at = new int[2];
		cell.getLocationInWindow(at);
		// Checked first so the touch point falls on a laid-out cell.
		assertTrue(StandIns.hasRoom(cell));
		long down = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		// Idling the main looper for a second with the finger down lets the long-press timeout
		// fire; without it, the up event would arrive as a tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// No queued activity shows that lifting the finger after the long press started no viewer.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		cell.performClick();
		Activity viewer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(viewer), viewer instanceof ShowImageWindow);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.showimage_view_pager);
		// The pager may still be empty or hidden, so the test waits for both conditions before
		// touching its first child.
		assertTrue(StandIns.runUntil(15000, () -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0));
		pager.getChildAt(0).performLongClick();
		assertTrue(StandIns.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
				StandIns.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存到手机"));
	}
}
