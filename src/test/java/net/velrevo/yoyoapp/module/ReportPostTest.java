package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.topic.ui.GridImageView;
import net.velrevo.yoyoapp.ui.showimage.ShowImageWindow;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J40: a post reported from its long-press menu in a topic reaches the backend's topicPost-report; its photo in the big-image viewer has the image menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportPostTest {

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
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("id", "p2");
		post.put("topicId", "t7");
		post.put("floorIndex", 1);
		post.put("nickname", "Bob");
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("txt", "The ridge path is open again");
		String photo = "http://" + standIns.backend.getHost() + "/files/ridge.jpg";
		content.put("pic", Arrays.asList(Collections.singletonMap("url", photo)));
		post.put("content", content);
		Map<String, Object> topic = new LinkedHashMap<String, Object>();
		topic.put("topicId", "t7");
		topic.put("isMember", 1);
		topic.put("postList", Arrays.asList(post));
		standIns.backend.seed("topicPost-getPostList", topic);

		TopicPostActivity.requestAndStart(main, "t7", false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "The ridge path is open again") != null));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "The ridge path is open again").performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		StandIns.viewWithText(menu.getWindow().getDecorView(), "举报").performClick();

		List<Map<String, Object>> reports = standIns.backend.records("topicPost");
		assertTrue(StandIns.runUntil(15000, () -> reports.size() > 1));
		assertEquals("topicPost-report", reports.get(1).get("action"));
		assertEquals("p2", reports.get(1).get("postId"));
		assertEquals("1", reports.get(1).get("type"));
		assertEquals(standIns.backend.findAccount("alice").id, reports.get(1).get("userId"));

		// the post's photo opens in the big-image viewer, whose first image has its menu
		View cell = ((GridImageView) StandIns.find(screen.getWindow().getDecorView(), GridImageView.class)).getChildAt(0);
		cell.performClick();
		Activity viewer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(viewer), viewer instanceof ShowImageWindow);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.showimage_view_pager);
		assertTrue(StandIns.runUntil(15000, () -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0));
		pager.getChildAt(0).performLongClick();
		assertTrue(StandIns.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
				StandIns.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存到手机"));
	}
}
