package net.velrevo.yoyoapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.circle.bean.CircleDetailModel;
import net.velrevo.yoyoapp.module.huodong.activity.HuodongEndSubmitActivity;
import net.velrevo.yoyoapp.module.manager.CircleManageContentActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostUserTipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A circle manager pins a topic from the manage menu of the circle's content list, pins and stars a huodong there
 * (the circle's page then lists it pinned and under 精华帖), and handles a reported post; a huodong's manage menu
 * reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModerateTopicTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** The shown item with this text in the windows over the screens (the manage menu is a popup). */
	private static View floatingView(String text) {
		Object windowManager = RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
			if (StandIns.viewWithText(view, text) != null) {
				return StandIns.viewWithText(view, text);
			}
		}
		return null;
	}

	@Test
	public void managerPinsTopicFromManageMenu() throws Exception {
		String t9 = net.velrevo.yoyoapp.module.topic.TopicPostTest.topic(standIns, "bob", "Ridge walk on Sunday", "");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		long start = System.currentTimeMillis() + 5 * 86400000L;
		String huodong = standIns.postAs(standIns.backend.findAccount("bob"), "activity-addActivity", "circleId=c42&title=Lake swim&startTime=" + start
				+ "&endTime=" + (start + 3600000L) + "&signUpEndTime=" + (start - 86400000L)).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		CircleDetailModel circle = new CircleDetailModel();
		circle.id = "c42";
		circle.name = "Hikers";
		circle.memberType = 2;
		circle.circleType = 1;

		CircleManageContentActivity.startWithDetails(main, 0, "c42", "alice", 1, 1, "Alice", circle);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Ridge walk on Sunday")));
		// the topic row's manage button comes on the screen as the list is moved up (the huodong row heads it)
		View topicRow = screen.findViewById(R.id.topic_manage_view);
		while (!(topicRow.getParent() instanceof android.widget.ListView)) {
			topicRow = (View) topicRow.getParent();
		}
		android.widget.ListView contents = (android.widget.ListView) topicRow.getParent();
		for (int moved = 0; moved < 30 && !StandIns.hasRoom(screen.findViewById(R.id.topic_manage_view)); moved++) {
			contents.scrollListBy(20);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		assertTrue(StandIns.hasRoom(screen.findViewById(R.id.topic_manage_view)));
		screen.findViewById(R.id.topic_manage_view).performClick();
		assertTrue(StandIns.runUntil(3000, () -> floatingView("置顶") != null));
		floatingView("置顶").performClick();

		List<Map<String, Object>> topics = standIns.backend.records("topic");
		assertTrue(StandIns.runUntil(15000, () -> topics.size() > 1));
		assertEquals("topic-setTop", topics.get(1).get("action"));
		assertEquals(t9, topics.get(1).get("topicId"));
		assertEquals("1", topics.get(1).get("operate"));
		assertEquals("c42", topics.get(1).get("circleId"));
		// the huodong row's manage button (on the screen as the list is moved towards it: the pinned topic may head the list now) opens its menu,
		// whose 置顶 and 加精 write the huodong's pin and star, and whose 举报 opens the report screen
		List<Map<String, Object>> huodongs = standIns.backend.records("activity");
		for (String item : new String[] { "置顶", "加精", "举报" }) {
			for (int moved = 0; moved < 30 && !StandIns.hasRoom(screen.findViewById(R.id.activity_manage_view)); moved++) {
				int[] at = new int[2];
				screen.findViewById(R.id.activity_manage_view).getLocationInWindow(at);
				contents.scrollListBy(at[1] > 0 ? 20 : -20);
				org.robolectric.shadows.ShadowLooper.idleMainLooper();
			}
			assertTrue(StandIns.hasRoom(screen.findViewById(R.id.activity_manage_view)));
			screen.findViewById(R.id.activity_manage_view).performClick();
			assertTrue(StandIns.runUntil(3000, () -> floatingView(item) != null));
			int written = huodongs.size();
			floatingView(item).performClick();
			assertTrue(item.equals("举报") || StandIns.runUntil(15000, () -> huodongs.size() > written));
		}
		Activity reportHuodong = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(reportHuodong), reportHuodong instanceof HuodongEndSubmitActivity);
		assertEquals(huodong, reportHuodong.getIntent().getStringExtra("huodongId"));

		// a reported post is handled from its row on the report page
		String p5 = standIns.postAs(standIns.backend.findAccount("bob"), "post-processPost", "circleId=c42&parentId=" + t9 + "&body="
				+ java.net.URLEncoder.encode("<bbs><txt><![CDATA[Cheap watches here]]></txt></bbs>", "UTF-8")).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		TopicPostUserTipActivity.start(screen, "c42", "bob", p5, p5, 12);
		Activity report = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(report).toString(), StandIns.runUntil(15000, () -> StandIns.texts(report).contains("Cheap watches here")));
		View row = StandIns.viewWithText(report.getWindow().getDecorView(), "Cheap watches here");
		while (!(row.getParent() instanceof android.widget.ListView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		assertTrue(StandIns.floatingTexts().toString(), StandIns.runUntil(3000, () -> floatingView("禁言") != null && floatingView("移出圈子") != null));

		// the circle's page, read again by its filter menu, lists the huodong under 精华帖, and pinned ahead of a newer topic
		standIns.postAs(standIns.backend.findAccount("bob"), "topic-create", "circleId=c42&content="
				+ java.net.URLEncoder.encode("<bbs type=\"11\" pid=\"\" aid=\"\"><txt><![CDATA[Bring snacks]]></txt></bbs>", "UTF-8"));
		report.finish();
		reportHuodong.finish();
		screen.finish();
		android.widget.ListView list = (android.widget.ListView) StandIns.find(main.circleFragment.getView(), android.widget.ListView.class);
		filter(main, "精华帖");
		assertTrue(listed(list).toString(), StandIns.runUntil(15000, () -> listed(list).contains("Lake swim") && !listed(list).contains("Ridge walk on Sunday")));
		filter(main, "全部");
		assertTrue(listed(list).toString(), StandIns.runUntil(15000, () -> listed(list).contains("Bring snacks")));
		List<String> listed = listed(list);
		assertTrue(listed.toString(), listed.contains("Lake swim") && listed.indexOf("Lake swim") < listed.indexOf("Bring snacks"));
		// the pinned and starred huodong's row shows its 置顶 and 精华 marks, the pinned topic's row its 置顶 mark
		assertTrue(StandIns.showsMark(list, "Lake swim", R.id.img_circle_info_top));
		assertTrue(StandIns.showsMark(list, "Lake swim", R.id.img_circle_info_digest));
		assertTrue(StandIns.showsMark(list, "Ridge walk on Sunday", R.id.img_circle_info_top));
	}

	/** The texts of a list's rows in order, as it is moved up from its top to its end. */
	private static List<String> listed(android.widget.ListView list) {
		list.setSelection(0);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		java.util.Set<String> seen = new java.util.LinkedHashSet<String>(StandIns.texts(list));
		for (int moved = 0; moved < 50 && list.canScrollVertically(1); moved++) {
			list.scrollListBy(40);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			seen.addAll(StandIns.texts(list));
		}
		return new java.util.ArrayList<String>(seen);
	}

	/** Picks an item of the filter menu of the main screen's circle tab. */
	public static void filter(MainActivity main, String item) throws Exception {
		View button = main.circleFragment.getView().findViewById(R.id.titlebar_right_button);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(button)));
		button.performClick();
		View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(StandIns.texts(dialog).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(dialog, item))));
		View row = StandIns.viewWithText(dialog, item);
		while (!(row.getParent() instanceof android.widget.GridView)) {
			row = (View) row.getParent();
		}
		android.widget.GridView menu = (android.widget.GridView) row.getParent();
		menu.performItemClick(row, menu.getPositionForView(row), 0);
	}
}
