package net.velrevo.yoyoapp.module.huodong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.settings.activity.FindAssistantActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My huodong centre, the organised / joined / signed-up / followed lists. */
@RunWith(RobolectricTestRunner.class)
public class HuodongCenterTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** Makes a huodong as its organiser's create screen posts it; answers its id. */
	private String huodong(StandInBackend.Account organiser, String title, String address) {
		long start = System.currentTimeMillis() + 5 * 86400000L;
		String reply = standIns.postAs(organiser, "activity-addActivity", "circleId=5&posterUrl=http://" + standIns.backend.getHost() + "/files/p.jpg&title=" + title + "&address=" + address
				+ "&startTime=" + start + "&endTime=" + (start + 3600000L) + "&signUpEndTime=" + (start - 86400000L));
		return reply.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
	}

	@Test
	public void centreShowsEachCategoryWithItsHuodongs() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		huodong(alice, "Hill walk", "North gate");
		String lakeRun = huodong(alice, "Lake run", "Pier 3");
		standIns.postAs(alice, "activity-signUp", "activityId=" + huodong(bob, "Book swap", "Library"));
		huodong(bob, "Chess night", "Cafe");
		// a published huodong that takes its sign-ups without approval: hers makes her one of its members
		java.util.Map<String, Object> open = new java.util.LinkedHashMap<String, Object>();
		open.put("activityId", "52");
		open.put("title", "Park yoga");
		open.put("circleId", "5");
		open.put("userId", bob.id);
		open.put("posterUrl", "http://" + standIns.backend.getHost() + "/files/p52.jpg");
		open.put("startTime", System.currentTimeMillis() + 4 * 86400000L);
		open.put("endTime", System.currentTimeMillis() + 4 * 86400000L + 3600000L);
		open.put("signUpEndTime", System.currentTimeMillis() + 3 * 86400000L);
		open.put("joinType", 2);
		standIns.backend.seed("activity", open);
		standIns.postAs(alice, "activity-signUp", "activityId=52");
		// she pins and stars Lake run in her circle (as its row's manage menu posts 置顶 and 加精)
		standIns.postAs(alice, "activity-setActivityTop", "circleId=5&activityId=" + lakeRun + "&isontop=1");
		standIns.postAs(alice, "activity-setActivityDigest", "circleId=5&activityId=" + lakeRun + "&isdigest=1");

		// as FindAssistantActivity opens it (row "huodong centre")
		HuodongCenterDataActivity centre = Robolectric.buildActivity(HuodongCenterDataActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HuodongCenterDataActivity.class)).setup().get();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(centre).contains("Lake run")));
		List<String> texts = StandIns.texts(centre);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我组织的活动", "Hill walk", "Lake run", "North gate")));
		// the other categories (taken part in, signed up) follow below the fold; the empty one gets no group
		assertEquals(Arrays.asList("我组织的活动", "我参加的活动", "我报名的活动"), centre.adapter.getGroupKeys());
		// Lake run's row shows its 置顶 and 精华 marks, Hill walk's none
		assertTrue(StandIns.showsMark(centre.listView, "Lake run", R.id.img_circle_info_top) && StandIns.showsMark(centre.listView, "Lake run", R.id.img_circle_info_digest));
		assertTrue(!StandIns.showsMark(centre.listView, "Hill walk", R.id.img_circle_info_top) && !StandIns.showsMark(centre.listView, "Hill walk", R.id.img_circle_info_digest));

		// the history (its title-bar entry has no word in this build, so opened as that entry opens it) lists the one she stopped
		standIns.postAs(alice, "activity-stopActivity", "activityId=" + lakeRun);
		HistoryHuodongActivity history = Robolectric.buildActivity(HistoryHuodongActivity.class,
				new Intent(centre, HistoryHuodongActivity.class)).setup().get();
		assertTrue(StandIns.texts(history).toString(), StandIns.runUntil(15000, () -> StandIns.texts(history).contains("Lake run")));
		assertTrue(StandIns.texts(history).toString(), !StandIns.texts(history).contains("Hill walk"));
		// its row there shows the marks too
		android.widget.ListView stopped = history.refreshListView.getRefreshableView();
		assertTrue(StandIns.showsMark(stopped, "Lake run", R.id.img_circle_info_top) && StandIns.showsMark(stopped, "Lake run", R.id.img_circle_info_digest));

		// 17 rows, 10 a page: 10 more of hers, 3 of Bob's she follows; from 小助手's row and pulled up at its end until
		// nothing more comes, each category lists its huodongs once, newest first; pulled down, the first page again
		for (int i = 1; i <= 13; i++) {
			java.util.Map<String, Object> made = new java.util.LinkedHashMap<String, Object>(open);
			made.remove("activityId");
			made.put("title", "Trip " + i);
			made.put("userId", (i > 10 ? bob : alice).id);
			made.put("time", System.currentTimeMillis() - (100 - i) * 60000L);
			Object id = standIns.backend.seed("activity", made).get("id");
			if (i > 10) {
				standIns.postAs(alice, "activity-concern", "activityId=" + id);
			}
		}
		ActivityLauncher.openActivity(main, FindAssistantActivity.class);
		StandIns.nextScreen(15000).findViewById(23).performClick();
		HuodongCenterDataActivity all = (HuodongCenterDataActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(all).toString(), StandIns.runUntil(15000, () -> StandIns.texts(all).contains("Hill walk")));
		java.util.function.IntSupplier rows = () -> all.itemsByCategory.values().stream().mapToInt(List::size).sum();
		pullUpToEnd(all, all.refreshView, all.listView, rows);
		java.util.Map<String, List<String>> titles = new java.util.HashMap<String, List<String>>();
		all.itemsByCategory.forEach((category, huodongs) -> titles.put(category, huodongs.stream().map(h -> h.getTitle()).collect(java.util.stream.Collectors.toList())));
		assertEquals(Arrays.asList("Lake run", "Hill walk", "Trip 10", "Trip 9", "Trip 8", "Trip 7", "Trip 6", "Trip 5", "Trip 4", "Trip 3", "Trip 2", "Trip 1"), titles.get("我组织的活动"));
		assertEquals(Arrays.asList("Park yoga"), titles.get("我参加的活动"));
		assertEquals(Arrays.asList("Book swap"), titles.get("我报名的活动"));
		assertEquals(Arrays.asList("Trip 13", "Trip 12", "Trip 11"), titles.get("我关注的活动"));
		for (int drag = 0; drag < 20 && rows.getAsInt() != 10; drag++) {
			StandIns.drag(all, all.refreshView, false);
			StandIns.runUntil(1000, () -> rows.getAsInt() == 10);
		}
		assertEquals(Arrays.asList("我组织的活动"), all.categories);

		// 17 of hers ended: the history's search (15 a page, by time) pulled up at its end until nothing more comes lists each once, newest first
		List<String> ended = new java.util.ArrayList<String>();
		for (int i = 1; i <= 17; i++) {
			java.util.Map<String, Object> made = new java.util.LinkedHashMap<String, Object>(open);
			made.remove("activityId");
			made.put("title", "Gone " + i);
			made.put("userId", alice.id);
			for (String time : new String[] { "signUpEndTime", "startTime", "endTime" }) {
				made.put(time, System.currentTimeMillis() - 86400000L);
			}
			made.put("time", System.currentTimeMillis() - (300 - i) * 60000L);
			standIns.backend.seed("activity", made);
			ended.add(0, "Gone " + i);
		}
		HistoryHuodongActivity past = Robolectric.buildActivity(HistoryHuodongActivity.class, new Intent(all, HistoryHuodongActivity.class)).setup().get();
		assertTrue(StandIns.runUntil(15000, () -> !past.items.isEmpty()));
		// its own list (no keyword) pages by its last row's time as well: pulled up to its end it holds each ended huodong once
		pullUpToEnd(past, past.refreshListView, past.refreshListView.getRefreshableView(), () -> past.items.size());
		List<String> listed = past.items.stream().map(h -> h.getTitle()).collect(java.util.stream.Collectors.toList());
		assertTrue(listed.toString(), listed.containsAll(ended) && listed.size() == new java.util.HashSet<String>(listed).size());
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(past.getWindow().getDecorView(), "搜索")));
		StandIns.viewWithText(past.getWindow().getDecorView(), "搜索").performClick();
		android.app.Activity search = StandIns.nextScreen(5000);
		android.widget.EditText key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) search.findViewById(net.velrevo.yoyoapp.R.id.search_bar_view)).getEditView();
		key.setText("Gone");
		key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.runUntil(15000, () -> !past.pendingItems.isEmpty()));
		com.example.refreshlistviewdemo.wRe.RefreshListView found = (com.example.refreshlistviewdemo.wRe.RefreshListView) search.findViewById(net.velrevo.yoyoapp.R.id.search_bar_list);
		pullUpToEnd(search, found, found.getRefreshableView(), () -> past.pendingItems.size());
		assertEquals(ended, past.pendingItems.stream().map(h -> h.getTitle()).collect(java.util.stream.Collectors.toList()));
	}

	/** Drags a list up by a finger, to its end and on, until a pull at its end brings no more rows. */
	private static void pullUpToEnd(android.app.Activity screen, android.view.View dragged, android.view.View list, java.util.function.IntSupplier rows) throws InterruptedException {
		assertTrue(StandIns.hasRoom(dragged));
		assertTrue(StandIns.pullUpToEnd(screen, dragged, list, rows));
	}
}
