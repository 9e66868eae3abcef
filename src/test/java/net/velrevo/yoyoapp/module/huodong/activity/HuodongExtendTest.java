package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Promoting a huodong. The slogan is recorded with the microphone, which this host lacks. */
@RunWith(RobolectricTestRunner.class)
public class HuodongExtendTest {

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
	 * Opens the manager's menu by its title bar button, which has room at the bar's right once the 管理 tab is chosen
	 * again (the manager's first load hides it: refreshViews reads the default signUpType 2 before the response's).
	 */
	private static void openMenu(Activity manager) throws Exception {
		StandIns.viewWithText(manager.getWindow().getDecorView(), "成员").performClick();
		StandIns.viewWithText(manager.getWindow().getDecorView(), "管理").performClick();
		View menu = manager.findViewById(R.id.titlebar_right_button);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(menu)));
		menu.performClick();
	}

	@Test
	public void promotionPageShowsTheHuodong() throws Exception {
		Activity main = standIns.startLoggedIn("alice", "secret1");
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		long start = System.currentTimeMillis() + 3 * 86400000L;
		Map<String, Object> huodong = new LinkedHashMap<String, Object>();
		huodong.put("activityId", "31");
		huodong.put("title", "Hill walk");
		huodong.put("circleId", "5");
		huodong.put("circleType", 1);
		huodong.put("address", "North gate");
		huodong.put("posterUrl", "http://" + standIns.backend.getHost() + "/files/poster31.jpg");
		huodong.put("startTime", start);
		huodong.put("endTime", start + 6 * 3600000L);
		huodong.put("signUpEndTime", start - 86400000L);
		huodong.put("userId", alice.id);
		standIns.backend.seed("activity", huodong);

		// the manager's 推广活动 opens the promotion page
		HuodongDetailActivity.requestDetail(main, "31", true, 0);
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> manager.findViewById(R.id.layout_huodong_manage_layout).isShown()));
		openMenu(manager);
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(0).performClick();
		Activity extend = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(extend), extend instanceof HuodongExtendActivity);
		List<String> texts = StandIns.texts(extend);
		assertTrue(texts.toString(), texts.contains("\t\t我们发起了“Hill walk") && texts.contains("North gate"));
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(start));
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(day)));
		// the slogan row shows its voice mark beside 给活动加个口号
		assertTrue(StandIns.runUntil(15000, () -> StandIns.showsArt(extend.findViewById(R.id.huodong_extend_yuyin_icon))));

		// publishing without a recorded slogan is refused with its message
		View publish = extend.findViewById(R.id.titlebar_right_text_button);
		assertEquals(View.VISIBLE, publish.getVisibility());
		publish.performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("推广活动必须要有语音")));

		// with a slogan it would send the circle and the huodong the page was handed (as topicId): sent so by her
		// through the backend, the huodong is promoted, and 推广活动 says so instead of opening the page again
		assertEquals("5", extend.getIntent().getStringExtra("circleId"));
		standIns.postAs(alice, "activity-extendActivity", "circleId=5&content=slogan.amr&topicId=" + extend.getIntent().getStringExtra("parent_id"));
		extend.finish();
		manager.finish();
		HuodongDetailActivity.requestDetail(main, "31", true, 0);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> again.findViewById(R.id.layout_huodong_manage_layout).isShown()));
		openMenu(again);
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(0).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("活动已推广")));
		assertNull(StandIns.nextScreen(2000));
	}
}
