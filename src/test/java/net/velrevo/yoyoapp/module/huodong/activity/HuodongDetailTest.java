package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A huodong's detail page, reached as a scanned e-ticket or a list row opens it, and its discussion tab with the organisers' notice. */
@RunWith(RobolectricTestRunner.class)
public class HuodongDetailTest {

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
	public void detailShowsTheSeededHuodong() throws Exception {
		Activity main = standIns.startLoggedIn("alice", "secret1");
		long now = System.currentTimeMillis();
		Map<String, Object> huodong = new LinkedHashMap<String, Object>();
		huodong.put("activityId", "31");
		huodong.put("title", "Hill walk");
		huodong.put("detail", "Walk up the hill, lunch on top.");
		huodong.put("circleId", "5");
		huodong.put("circleType", 1);
		huodong.put("userId", standIns.backend.addAccount("bob", "secret2", "Bob").id);
		huodong.put("city", "杭州");
		huodong.put("address", "North gate");
		huodong.put("posterUrl", "http://" + standIns.backend.getHost() + "/files/poster31.jpg");
		huodong.put("startTime", now + 3 * 86400000L);
		huodong.put("endTime", now + 3 * 86400000L + 6 * 3600000L);
		huodong.put("signUpEndTime", now + 2 * 86400000L);
		huodong.put("signUpType", 1);
		huodong.put("joinType", 4);
		standIns.backend.seed("activity", huodong);

		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		standIns.postAs(carl, "activity-signUp", "activityId=31");
		standIns.postAs(carl, "post-processPost", "parentId=31&body=" + java.net.URLEncoder.encode("<txt><![CDATA[Bring water and a hat]]></txt>", "UTF-8"));

		HuodongDetailActivity.launch(main, "31");
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(detail), detail instanceof HuodongDetailActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("Bob")));
		List<String> texts = StandIns.texts(detail);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hill walk", "North gate", "Bob", "活动详情", "活动交流", "活动成员")));
		// Alice has no part in it yet: both her buttons show (those of the organisers and members differ)
		assertTrue(detail.findViewById(R.id.left_btn).isShown() && detail.findViewById(R.id.right_btn).isShown());

		// the discussion tab shows what was written under the huodong
		tab(detail, "活动交流").performClick();
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("Bring water and a hat")));

		// the members tab lists its organiser and who signed up
		tab(detail, "活动成员").performClick();
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("Carl")));

		// Bob stops it with a reason (as his 终止活动 screen posts it): the discussion's notice header opens 活动通知, listing that alone
		String reason = "Storm warning on the hill, we walk another day";
		standIns.postAs(standIns.backend.findAccount("bob"), "activity-stopActivity", "activityId=31&stopReason=" + java.net.URLEncoder.encode(reason, "UTF-8"));
		tab(detail, "活动交流").performClick();
		android.view.View header = detail.findViewById(R.id.content_view);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(header)));
		// a pull-down on the discussion shows it as its notice
		android.view.View list = header;
		while (!(list instanceof android.widget.ListView)) {
			list = (android.view.View) list.getParent();
		}
		StandIns.drag(detail, list, false);
		assertTrue(StandIns.texts(header).toString(), StandIns.runUntil(5000, () -> StandIns.texts(header).contains(reason)));
		header.performClick();
		android.widget.ListView notices = ((net.velrevo.yoyoapp.module.settings.activity.HuodongNoticeActivity) StandIns.nextScreen(15000)).listView;
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(notices).contains(reason)));
		assertEquals(StandIns.texts(notices).toString(), 1, notices.getAdapter().getCount() - notices.getHeaderViewsCount() - notices.getFooterViewsCount());
		// opened again, its details tell who stopped it
		HuodongDetailActivity.launch(main, "31");
		Activity stopped = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(stopped).toString(), StandIns.runUntil(15000, () -> StandIns.texts(stopped).contains("Bob\n详情请查看活动动态")));
	}

	private static android.view.View tab(Activity screen, String name) {
		android.view.View tab = StandIns.viewWithText(screen.getWindow().getDecorView(), name);
		while (!tab.hasOnClickListeners()) {
			tab = (android.view.View) tab.getParent();
		}
		return tab;
	}
}
