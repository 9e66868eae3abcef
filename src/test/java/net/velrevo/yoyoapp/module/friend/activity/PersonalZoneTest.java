package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's zone shows his profile from the server; its action button follows him; his info page shows
 * what he made (his topics searched by their text); one's own zone lists one's visitors.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalZoneTest {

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
	public void zoneOfAnotherUserShowsHimAndFollowsHim() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		standIns.postAs(bob, "user-updateUserProfile", "nickname=Bobby Zone&gender=1&signature=hello from bob");
		java.time.LocalDate today = java.time.LocalDate.now(); // born this day in 2000, a leap year
		standIns.postAs(bob, "user-updateUserProfile", "birthdate=2000" + today.toString().substring(4));
		// what he made: a public and a private circle, a topic and a huodong in the first, and an interest
		String quay = standIns.postAs(bob, "circle-addCircle", "name=Quay Walkers&circleType=1").replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		standIns.postAs(bob, "circle-addCircle", "name=Bob Family&circleType=2");
		standIns.postAs(bob, "topic-create", "circleId=" + quay + "&content=" + java.net.URLEncoder.encode("<bbs type=\"11\"><vdo thm=\"http://v.example.com/pier.jpg\"/><txt><![CDATA[Sunday route along the quay]]></txt></bbs>", "UTF-8"));
		long start = System.currentTimeMillis() + 86400000L;
		String run = standIns.postAs(bob, "activity-addActivity", "circleId=" + quay + "&title=Lake run&startTime=" + start + "&endTime=" + (start + 3600000L) + "&signUpEndTime=" + (start - 3600000L)).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		// Carol signs up to it and he takes her
		StandInBackend.Account carol = standIns.backend.addAccount("carol", "secret3", "Carol");
		standIns.postAs(carol, "activity-signUp", "activityId=" + run);
		standIns.postAs(bob, "activity-receiveSignUp", "activityId=" + run + "&userId=" + carol.id);
		// she followed it too, then stopped
		standIns.postAs(carol, "activity-concern", "activityId=" + run);
		standIns.postAs(carol, "activity-cancelConcern", "activityId=" + run);
		// Dave was taken too, then left it
		StandInBackend.Account dave = standIns.backend.addAccount("dave", "secret4", "Dave");
		standIns.postAs(dave, "activity-signUp", "activityId=" + run);
		standIns.postAs(bob, "activity-receiveSignUp", "activityId=" + run + "&userId=" + dave.id);
		standIns.postAs(dave, "activity-exitActivity", "activityId=" + run);
		// Carol's huodong takes Dave and Bob, who had cancelled and signed up again; Eve's refuses Bob
		String kites = standIns.postAs(carol, "activity-addActivity", "circleId=" + quay + "&title=Kite day&startTime=" + start + "&endTime=" + (start + 7200000L) + "&signUpEndTime=" + (start - 7200000L)).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		standIns.postAs(dave, "activity-signUp", "activityId=" + kites);
		standIns.postAs(bob, "activity-signUp", "activityId=" + kites);
		standIns.postAs(bob, "activity-cancelSignUp", "activityId=" + kites);
		standIns.postAs(bob, "activity-signUp", "activityId=" + kites);
		standIns.postAs(carol, "activity-receiveSignUp", "activityId=" + kites + "&userId=" + dave.id);
		standIns.postAs(carol, "activity-receiveSignUp", "activityId=" + kites + "&userId=" + bob.id);
		StandInBackend.Account eve = standIns.backend.addAccount("eve", "secret5", "Eve");
		String swim = standIns.postAs(eve, "activity-addActivity", "circleId=" + quay + "&title=Pier swim&startTime=" + start + "&endTime=" + (start + 3600000L) + "&signUpEndTime=" + (start - 3600000L)).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		standIns.postAs(bob, "activity-signUp", "activityId=" + swim);
		standIns.postAs(eve, "activity-refuseSignUp", "activityId=" + swim + "&userId=" + bob.id);
		standIns.backend.seed("user-getInterestLabel", java.util.Map.of("id", "41", "name", "摄影"));
		for (String[] share : new String[][] { { "4000", "morning swim" }, { "6000", "noon ferry" }, { "5000", "late post of dawn" } }) { // his shares, as kept
			standIns.backend.seed("sharing", java.util.Map.of("userId", bob.id, "nickname", "Bob", "bigintTime", Long.valueOf(share[0]), "content", java.util.Map.of("txt", share[1])));
		}
		// a share he wrote from the app (a friend-circle post), and his like of it, which is no share
		String dusk = standIns.postAs(bob, "post-processPost", "body=" + java.net.URLEncoder.encode("<bbs type=\"31\" pid=\"\"><txt><![CDATA[harbour at dusk]]></txt></bbs>", "UTF-8")).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		standIns.postAs(bob, "sharing-votePost", "operate=1&postId=" + dusk);
		standIns.postAs(bob, "user-addUserLabelBind", "labelId=41");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		PersonalZoneActivity.start(main, bob.id);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalZoneActivity);
		assertTrue(StandIns.headsScreen(screen.findViewById(R.id.titlebar)));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Bobby Zone")));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).contains("他的空间"));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).stream().anyMatch(t -> t.endsWith(" " + (today.getYear() - 2000) + "岁")));
		assertFalse(StandIns.texts(screen).toString(), StandIns.texts(screen).contains(screen.getString(R.string.whose_visit_me)));
		// his shares, newest first
		PersonalZoneActivity zone = (PersonalZoneActivity) screen;
		assertTrue(StandIns.runUntil(15000, () -> zone.posts.size() == 4));
		assertEquals(java.util.Arrays.asList("harbour at dusk", "noon ferry", "late post of dawn", "morning swim"), zone.posts.stream().map(post -> post.getTxt()).collect(java.util.stream.Collectors.toList()));

		screen.findViewById(R.id.zone_top_action_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> !standIns.backend.records("relationship").isEmpty()));
		Map<String, Object> kept = standIns.backend.records("relationship").get(0);
		assertEquals("relationship-concernUser", kept.get("action"));
		assertEquals(bob.id, kept.get("concernUserId"));
		assertEquals("1", kept.get("isConcern"));

		// His profile shows his interest and how many circles, topics and huodongs he has; its 圈子, 话题 and 活动
		// rows open his public circles (not his private ones), and the topics and huodongs he joined.
		screen.findViewById(R.id.zone_top_bg).performClick();
		PersonalInfoActivity info = (PersonalInfoActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(info).toString(), StandIns.runUntil(15000, () -> StandIns.texts(info).contains("摄影")));
		assertEquals("2 1 2", info.getValueView(3).getText() + " " + info.getValueView(4).getText() + " " + info.getValueView(5).getText());
		String[][] rows = { { "他加入的圈子", "Quay Walkers" }, { "参与的话题", "Sunday route along the quay" }, { "参与的活动", "Lake run", "1人参加", "   0人关注", "Kite day", "2人参加" } };
		for (int row = 0; row < 3; row++) {
			((ListViewWithoutScroll) info.findViewById(R.id.listview)).getItemView(3 + row).performClick();
			Activity joined = StandIns.nextScreen(15000);
			String[] shown = rows[row];
			assertTrue(StandIns.texts(joined).toString(), StandIns.runUntil(15000, () -> StandIns.texts(joined).containsAll(java.util.Arrays.asList(shown))));
			assertFalse(StandIns.texts(joined).toString(), StandIns.texts(joined).contains("Bob Family"));
			assertFalse(StandIns.texts(joined).toString(), StandIns.texts(joined).contains("暂无加入的圈子"));
			assertFalse(StandIns.texts(joined).toString(), StandIns.texts(joined).contains("Pier swim"));
			if (row == 1) { // its search finds his topic by its text, not by his nickname nor by its video's picture address
				assertTrue(StandIns.hasRoom(StandIns.viewWithText(joined.getWindow().getDecorView(), "搜索")));
				StandIns.viewWithText(joined.getWindow().getDecorView(), "搜索").performClick();
				Activity search = StandIns.nextScreen(5000);
				android.widget.EditText key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) search.findViewById(R.id.search_bar_view)).getEditView();
				for (String word : new String[] { "route", "Bobby", "route", "pier" }) {
					key.setText(word);
					key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
					assertTrue(word, StandIns.runUntil(15000, () -> !((PersonalJoinedObjectActivity) joined).isLoading));
					org.robolectric.shadows.ShadowLooper.idleMainLooper();
					assertEquals(word, word.equals("route"), StandIns.texts(search).contains("Sunday route along the quay"));
				}
				// back on his topics after "pier" found nothing, and after a pull-down: no "none" hint above them
				search.onBackPressed();
				for (int pull = 0; pull < 2; pull++) {
					if (pull > 0)
						StandIns.drag(joined, ((PersonalJoinedObjectActivity) joined).refreshListView, false);
					assertTrue(StandIns.runUntil(15000, () -> !((PersonalJoinedObjectActivity) joined).refreshListView.isRefreshing()));
					assertTrue(StandIns.texts(joined).toString(), StandIns.texts(joined).contains("Sunday route along the quay") && !StandIns.texts(joined).contains("暂无参与的话题"));
				}
				// with 16 more of his topics on the route, a search opened again (its last found nothing more) pulls up the 16th
				for (int stop = 1; stop <= 16; stop++)
					standIns.postAs(bob, "topic-create", "circleId=" + quay + "&content=" + java.net.URLEncoder.encode("<bbs type=\"11\"><txt><![CDATA[route stop " + stop + "]]></txt></bbs>", "UTF-8"));
				assertTrue(StandIns.hasRoom(StandIns.viewWithText(joined.getWindow().getDecorView(), "搜索")));
				StandIns.viewWithText(joined.getWindow().getDecorView(), "搜索").performClick();
				Activity again = StandIns.nextScreen(5000);
				key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) again.findViewById(R.id.search_bar_view)).getEditView();
				key.setText("route stop");
				key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
				assertTrue(StandIns.runUntil(15000, () -> ((PersonalJoinedObjectActivity) joined).dataList.size() == 15));
				com.example.refreshlistviewdemo.wRe.RefreshListView found = (com.example.refreshlistviewdemo.wRe.RefreshListView) again.findViewById(R.id.search_bar_list);
				assertTrue(StandIns.pullUpToEnd(again, found, found.getRefreshableView(), () -> ((PersonalJoinedObjectActivity) joined).dataList.size()));
				assertEquals(16, ((PersonalJoinedObjectActivity) joined).dataList.size());
				// opened once more, the search shows none of the last rows until a search is made; his topics stay behind it
				again.onBackPressed();
				StandIns.viewWithText(joined.getWindow().getDecorView(), "搜索").performClick();
				Activity third = StandIns.nextScreen(5000);
				org.robolectric.shadows.ShadowLooper.idleMainLooper();
				assertTrue(StandIns.texts(third).toString(), StandIns.texts(third).stream().noneMatch(t -> t.startsWith("route stop")));
				assertTrue(StandIns.texts(joined).toString(), StandIns.texts(joined).contains("Sunday route along the quay"));
				key = ((net.velrevo.yoyoapp.ui.searchbar.SearchBar) third.findViewById(R.id.search_bar_view)).getEditView();
				key.setText("quay");
				key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
				assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(third).contains("Sunday route along the quay")));
				assertTrue(StandIns.texts(third).toString(), StandIns.texts(third).stream().noneMatch(t -> t.startsWith("route stop")));
			}
		}
		// seen again, his zone knows he is followed
		PersonalZoneActivity.start(main, bob.id);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(again).contains(again.getString(R.string.cancle_follow))));

		// her visitors, a man and a woman, each with the time of the visit; the filter 美女 lists only the woman
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		StandInBackend.Account dora = standIns.backend.addAccount("dora", "secret9", "Dora");
		standIns.postAs(dora, "user-updateUserProfile", "gender=0");
		standIns.postAs(dora, "user-getZoneData", "userId=" + alice.id);
		standIns.postAs(bob, "user-getZoneData", "userId=" + alice.id);
		PersonalZoneActivity.start(main, alice.id);
		Activity mine = StandIns.nextScreen(15000);
		mine.findViewById(R.id.zone_top_who_lookat_me_layout).performClick();
		Activity visitors = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(visitors).containsAll(java.util.Arrays.asList("Bobby Zone", "Dora"))));
		assertTrue(StandIns.texts(visitors).toString(), StandIns.texts(visitors).stream().filter(t -> t.matches("\\d{4}-.* 来访")).count() == 2);
		visitors.findViewById(R.id.titlebar_right_button).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "美女") != null));
		View cell = StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "美女");
		while (!(cell.getParent() instanceof GridView)) {
			cell = (View) cell.getParent();
		}
		((GridView) cell.getParent()).performItemClick(cell, ((GridView) cell.getParent()).getPositionForView(cell), 0);
		assertTrue(StandIns.texts(visitors).toString(), StandIns.runUntil(15000, () -> StandIns.texts(visitors).contains("Dora") && !StandIns.texts(visitors).contains("Bobby Zone")));

		// 16 more women look at her zone: a pull-down shows the latest 15, pull-ups at its end add the others, each once, latest first
		java.util.List<String> women = new java.util.ArrayList<String>(java.util.Arrays.asList("Dora"));
		for (int i = 1; i <= 16; i++) {
			StandInBackend.Account viv = standIns.backend.addAccount("viv" + i, "secret9", "Viv" + i);
			standIns.postAs(viv, "user-updateUserProfile", "gender=0");
			standIns.postAs(viv, "user-getZoneData", "userId=" + alice.id);
			women.add(0, "Viv" + i);
		}
		VisitorActivity list = (VisitorActivity) visitors;
		for (int drag = 0; drag < 12 && (drag < 2 || list.memberAdapter.getCount() < women.size()); drag++) {
			StandIns.drag(visitors, list.refreshListView, drag > 0);
			assertTrue(StandIns.runUntil(15000, () -> !list.refreshListView.isRefreshing()));
			assertTrue(drag > 0 || StandIns.runUntil(15000, () -> list.memberAdapter.getCount() == 15)); // its kept first page may come first
		}
		StandIns.drag(visitors, list.refreshListView, true); // and then nothing more
		assertTrue(StandIns.runUntil(15000, () -> !list.refreshListView.isRefreshing()));
		assertEquals(women, list.memberAdapter.getUsers().stream().map(user -> user.getNickname()).collect(java.util.stream.Collectors.toList()));
	}
}
