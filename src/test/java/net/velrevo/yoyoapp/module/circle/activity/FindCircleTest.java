package net.velrevo.yoyoapp.module.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView;
import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;
import com.example.refreshlistviewdemo.wRe.RefreshListView;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.common.SearchBarActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

import backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user without circles finds circles from the circle tab; the server's categories are listed and one opens its
 * public circles, whose search bar finds its circles holding a word; 圈子排行榜 opens, its 总榜 20 circles a page and ranked anew by a pick from its filter, a category's 榜 ranking its subcategories' circles, each ranking's banner counting its public circles; 好友的私人圈 lists her friend's, not a stranger's, its row counting her friends in it and opening 我认识的圈友, which lists them, and a friend who joined meanwhile after a pull-down; 发现's circles list no private circle she is not in;
 * 邀请我的私人圈 lists the private circle a friend invited her to, whose page offers to accept, which makes her a
 * member.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCircleTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> named(String id, String name) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		return item;
	}

	@Test
	public void findCircleFromEmptyCircleTabListsCategories() throws Exception {
		Map<String, Object> sport = named("10", "Sport");
		sport.put("children", Arrays.asList(named("11", "Running"), named("12", "Sailing")));
		standIns.backend.seed("circleCategory", sport);
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		standIns.postAs(bob, "circle-addCircle", "name=Sailing Club&circleType=1&categoryId=12");
		standIns.postAs(bob, "circle-addCircle", "name=Quiet Readers&circleType=2");
		String family = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(bob, "circle-addCircle", "name=Family Table&circleType=2"), Map.class).get("op")).get("id"));
		standIns.postAs(bob, "circleMember-inviteUserJoinCircle", "circleId=" + family + "&buserId=" + standIns.backend.addAccount("alice", "secret1", "Alice").id);
		StandInBackend.Account carl = standIns.friend("carl", "Carl");
		String kitchen = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(standIns.postAs(carl, "circle-addCircle", "name=Carl Kitchen&circleType=2"), Map.class).get("op")).get("id"));
		// her friend Dora joined it on Carl's invitation
		StandInBackend.Account dora = standIns.friend("dora", "Dora");
		standIns.postAs(carl, "circleMember-inviteUserJoinCircle", "circleId=" + kitchen + "&buserId=" + dora.id);
		standIns.postAs(dora, "circleInvite-manageInvite", "circleId=" + kitchen + "&type=1");
		for (int club = 1; club <= 18; club++) {
			standIns.postAs(bob, "circle-addCircle", "name=Club " + club + "&circleType=1");
		}
		Map<String, Object> music = named("20", "Music");
		music.put("children", Arrays.asList(named("21", "Jazz")));
		standIns.backend.seed("circleCategory", music);
		standIns.postAs(bob, "circle-addCircle", "name=Jazz Cellar&circleType=1&categoryId=21");
		standIns.postAs(bob, "circle-addCircle", "name=Track Mates&circleType=1&categoryId=11");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		main.circleFragment.getView().findViewById(R.id.find_circle_textview).performClick();
		Activity find = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(find), find instanceof FindCircleActivity);
		boolean shown = StandIns.runUntil(15000, () -> StandIns.texts(find).contains("Sailing"));
		assertTrue(StandIns.texts(find).toString(), shown);
		assertTrue(StandIns.texts(find).toString(), StandIns.texts(find).contains("Sport"));

		// a category opens its public circles
		tapRow(find, "Sailing");
		Activity circles = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(circles), circles instanceof PublicCircleActivity);
		assertTrue(StandIns.texts(circles).toString(), StandIns.texts(circles).contains("Sport/Sailing"));
		assertTrue(StandIns.texts(circles).toString(), StandIns.runUntil(15000, () -> StandIns.texts(circles).contains("Sailing Club")));
		assertTrue(StandIns.hasRoom(circles.findViewById(R.id.titlebar)));
		// a finger's pull-down reloads them from the first page: each circle once, and the pull ends
		PullToRefreshExpandableListView circleList = (PullToRefreshExpandableListView) StandIns.find(circles.getWindow().getDecorView(), PullToRefreshExpandableListView.class);
		StandIns.drag(circles, circleList, false);
		assertTrue(StandIns.texts(circles).toString(), StandIns.runUntil(15000, () -> !circleList.isRefreshing() && java.util.Collections.frequency(StandIns.texts(circles), "Sailing Club") == 1));
		// its search bar finds the category's circles holding the word (not Club 1, of no category), and a word none holds shows the hint
		View searchBar = StandIns.viewWithText(circles.getWindow().getDecorView(), "搜索");
		assertTrue(StandIns.hasRoom(searchBar));
		searchBar.performClick();
		Activity search = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(search), search instanceof SearchBarActivity);
		SearchBar searchBox = (SearchBar) search.findViewById(R.id.search_bar_view);
		for (String word : new String[] { "Club", "Jazz" }) {
			searchBox.getEditView().setText(word);
			assertTrue(StandIns.hasRoom(searchBox.getSearchButton()));
			searchBox.getSearchButton().performClick();
			String hint = "没有找到与“" + word + "”相关的结果";
			assertTrue(StandIns.texts(search).toString(), StandIns.runUntil(15000, () -> word.equals("Club") ? StandIns.texts(search).contains("Sailing Club") : StandIns.hasRoom(StandIns.viewWithText(search.getWindow().getDecorView(), hint))));
			assertTrue(StandIns.texts(search).toString(), word.equals("Club") ? !StandIns.texts(search).contains("Club 1") && !StandIns.texts(search).contains(hint) : !StandIns.texts(search).contains("Sailing Club"));
		}
		search.onBackPressed();
		// a circle opened from them goes back by a finger on its title bar's left button
		tapRow(circles, "Sailing Club");
		Activity circle = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(circle), circle instanceof CircleDetailActivity && StandIns.runUntil(15000, () -> StandIns.texts(circle).contains("Sailing Club")));
		CreateCircleTest.tap(circle, circle.findViewById(R.id.titlebar_left_button));
		assertTrue(StandIns.runUntil(5000, circle::isFinishing));
		circles.onBackPressed();

		tapRow(find, "好友的私人圈");
		Activity friends = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(friends).toString(), StandIns.runUntil(15000, () -> StandIns.texts(friends).contains("Carl Kitchen")));
		assertTrue(StandIns.texts(friends).toString(), !StandIns.texts(friends).contains("Quiet Readers"));
		// its row counts her friends in it: Carl, who made it, and Dora
		assertTrue(StandIns.texts(friends).toString(), StandIns.texts(friends).contains("2 人"));
		// which opens 我认识的圈友, listing them
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(friends.getWindow().getDecorView(), "2 人")));
		tapRow(friends, "2 人");
		Activity known = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(known).toString(), StandIns.runUntil(15000, () -> StandIns.texts(known).containsAll(Arrays.asList("我认识的圈友", "Carl", "Dora"))));
		// her friend Ed, who joined it meanwhile, shows after a pull-down, which ends
		StandInBackend.Account ed = standIns.friend("ed", "Ed");
		standIns.postAs(carl, "circleMember-inviteUserJoinCircle", "circleId=" + kitchen + "&buserId=" + ed.id);
		standIns.postAs(ed, "circleInvite-manageInvite", "circleId=" + kitchen + "&type=1");
		PullToRefreshExpandableListView knownList = (PullToRefreshExpandableListView) StandIns.find(known.getWindow().getDecorView(), PullToRefreshExpandableListView.class);
		StandIns.drag(known, knownList, false);
		assertTrue(StandIns.texts(known).toString(), StandIns.runUntil(15000, () -> StandIns.texts(known).contains("Ed") && !knownList.isRefreshing()));
		known.onBackPressed();
		friends.onBackPressed();

		// the invitations list Bob's private circle, with who invited her; its page offers to accept
		tapRow(find, "邀请我的私人圈");
		Activity invites = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(invites).toString(), StandIns.runUntil(15000, () -> StandIns.texts(invites).contains("Family Table")));
		assertTrue(StandIns.texts(invites).toString(), StandIns.texts(invites).stream().anyMatch(t -> t.endsWith(" Bob邀请")));
		assertTrue(StandIns.texts(invites).toString(), !StandIns.texts(invites).contains("Quiet Readers"));
		tapRow(invites, "Family Table");
		Activity invited = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(invited).toString(), StandIns.runUntil(15000, () -> StandIns.texts(invited).contains("接受邀请")));
		// accepted, she is a member: its page, opened again, asks nothing
		tapRow(invited, "接受邀请");
		assertTrue(StandIns.texts(invited).toString(), StandIns.runUntil(15000, () -> !StandIns.texts(invited).contains("接受邀请")));
		invited.onBackPressed();
		invites.onBackPressed();
		find.onBackPressed();
		// and the main screen's circle tab lists it
		assertTrue(StandIns.texts(main).toString(), StandIns.runUntil(15000, () -> StandIns.texts(main).contains("Family Table")));
		CircleDetailActivity.startCircleDetail(main, family, 20, false);
		Activity member = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(member).toString(), StandIns.runUntil(15000, () -> StandIns.texts(member).contains("Family Table")));
		assertTrue(StandIns.texts(member).toString(), !StandIns.texts(member).contains("申请加入") && !StandIns.texts(member).contains("接受邀请"));
		member.onBackPressed();

		// 圈子排行榜, the first row of the discovery tab's play-circles page, heads its list with the two rankings
		main.mainTabLayout.findViewById(R.id.main_tab03).performClick();
		GridView grid = ((PullToRefreshGridView) main.discoveryFragment.getView().findViewById(R.id.gridview)).getRefreshableView();
		assertTrue(StandIns.runUntil(10000, () -> grid.getChildCount() > 1));
		grid.getChildAt(1).findViewById(R.id.view).performClick();
		Activity play = StandIns.nextScreen(15000);
		((ListViewWithoutScroll) play.findViewById(R.id.listview)).getItemView(0).performClick();
		Activity ranking = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(ranking), ranking instanceof CircleRankingActivity);
		assertEquals(2, StandIns.texts(ranking.findViewById(R.id.all_ranking_view)).size() + StandIns.texts(ranking.findViewById(R.id.new_ranking_view)).size());

		// 总榜 lists the 21 public circles 20 a page: the last comes with the pull-up at the end of the first page
		ranking.findViewById(R.id.all_ranking_view).performClick();
		Activity all = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(all).toString(), StandIns.runUntil(15000, () -> StandIns.texts(all).contains("Sailing Club")));
		// its banner counts the public circles of the 24 made, not the 3 private ones
		assertTrue(StandIns.texts(all).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(all.getWindow().getDecorView(), "共有21个圈子"))));
		assertEquals(24, standIns.backend.records("circle").size());
		assertTrue(StandIns.texts(all).toString(), StandIns.texts(all).contains("Club 1") && !StandIns.texts(all).contains("Quiet Readers"));
		RefreshListView list = (RefreshListView) all.findViewById(R.id.refreshlistview);
		toEnd(list);
		assertTrue(StandIns.texts(all).toString(), StandIns.texts(all).contains("Jazz Cellar") && !StandIns.texts(all).contains("Track Mates"));
		dragUp(list, -300);
		assertTrue(StandIns.runUntil(15000, () -> list.getRefreshableView().canScrollVertically(1)));
		toEnd(list);
		assertTrue(StandIns.texts(all).toString(), StandIns.texts(all).contains("Jazz Cellar") && StandIns.texts(all).contains("Track Mates"));
		// 人气排行, picked from the title bar's filter, ranks them anew; her finger drags the list while it loads, and they show again
		CreateCircleTest.tap(all, all.findViewById(R.id.titlebar_right_button));
		((ListViewWithoutScroll) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(0).performClick();
		StandIns.drag(all, list, false);
		assertTrue(StandIns.texts(all).toString(), StandIns.runUntil(15000, () -> StandIns.texts(all).stream().anyMatch(t -> t.endsWith("人气排行")) && StandIns.texts(all).stream().anyMatch(t -> t.startsWith("Club "))));

		// Sport榜 ranks the circles of Sport's subcategories among themselves, and no other category's
		all.onBackPressed();
		tapRow(ranking, "Sport");
		assertTrue(StandIns.texts(ranking).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(ranking.getWindow().getDecorView(), "Sport榜"))));
		tapRow(ranking, "Sport榜");
		Activity sportRanking = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(sportRanking).toString(), StandIns.runUntil(15000, () -> StandIns.texts(sportRanking).contains("Track Mates")));
		java.util.List<String> ranked = StandIns.texts(sportRanking);
		assertEquals(ranked.toString(), ranked.indexOf("1") + 1, ranked.indexOf("Sailing Club"));
		assertEquals(ranked.toString(), ranked.indexOf("2") + 1, ranked.indexOf("Track Mates"));
		assertTrue(ranked.toString(), !ranked.contains("Jazz Cellar") && !ranked.contains("Club 1") && !ranked.contains("3"));
		// and its banner counts those two
		assertTrue(ranked.toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(sportRanking.getWindow().getDecorView(), "共有2个圈子"))));

		// the discovery tab's circles, shown and scrolled to, list no private circle she is not in (Bob's, Carl's)
		sportRanking.onBackPressed();
		ranking.onBackPressed();
		play.onBackPressed();
		java.util.List<String> cells = new java.util.ArrayList<String>(StandIns.texts(grid));
		StandIns.drag(main, grid, true);
		StandIns.runUntil(500, () -> false);
		cells.addAll(StandIns.texts(grid));
		assertTrue(cells.toString(), cells.contains("Sailing Club") && cells.contains("Club 1") && !cells.contains("Quiet Readers") && !cells.contains("Carl Kitchen"));
	}

	/**
	 * In a category's public circles, she searches a word and, shown its circles, runs it again by the keyboard's search
	 * key; her finger drags the list while it loads, and the circles show again.
	 */
	@Test
	public void searchRunAgainWhileHerFingerDragsTheList() throws Exception {
		Map<String, Object> sport = named("10", "Sport");
		sport.put("children", Arrays.asList(named("12", "Sailing")));
		standIns.backend.seed("circleCategory", sport);
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		for (int club = 1; club <= 20; club++) {
			standIns.postAs(bob, "circle-addCircle", "name=Sailing Club " + club + "&circleType=1&categoryId=12");
		}
		standIns.backend.addAccount("alice", "secret1", "Alice");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.circleFragment.getView().findViewById(R.id.find_circle_textview).performClick();
		Activity find = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(find).contains("Sailing")));
		tapRow(find, "Sailing");
		Activity circles = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(circles).toString(), StandIns.runUntil(15000, () -> StandIns.texts(circles).contains("Sailing Club 1")));
		StandIns.viewWithText(circles.getWindow().getDecorView(), "搜索").performClick();
		Activity search = StandIns.nextScreen(15000);
		SearchBar searchBox = (SearchBar) search.findViewById(R.id.search_bar_view);
		View results = search.findViewById(R.id.search_bar_list);
		searchBox.getEditView().setText("Club");
		searchBox.getSearchButton().performClick();
		assertTrue(StandIns.texts(search).toString(), StandIns.runUntil(15000, () -> StandIns.texts(search).contains("Sailing Club 1")));
		StandIns.drag(search, results, true);
		searchBox.getEditView().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		StandIns.drag(search, results, true);
		assertTrue(StandIns.texts(search).toString(), StandIns.runUntil(15000, () -> StandIns.texts(search).stream().anyMatch(t -> t.startsWith("Sailing Club "))));
	}

	/** Drags the list up until its end shows. */
	private static void toEnd(RefreshListView list) throws InterruptedException {
		for (int drag = 0; drag < 30 && list.getRefreshableView().canScrollVertically(1); drag++) {
			dragUp(list, 10);
		}
	}

	/** Drags a finger up from the list's bottom to the height top (above the list when negative). */
	private static void dragUp(View list, int top) throws InterruptedException {
		long t = android.os.SystemClock.uptimeMillis();
		int bottom = list.getHeight() - 10;
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, bottom, 0));
		for (int y = bottom; y > top; y -= 40) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + bottom - y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + bottom - top, android.view.MotionEvent.ACTION_UP, 100, top, 0));
		StandIns.runUntil(100, () -> false);
	}

	/** Taps the clickable row around the shown text, as a person does. */
	public static void tapRow(Activity screen, String text) {
		View row = StandIns.viewWithText(screen.getWindow().getDecorView(), text);
		while (!row.hasOnClickListeners() && !(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
			list.performItemClick(row, list.getPositionForView(row), 0);
		}
	}
}
