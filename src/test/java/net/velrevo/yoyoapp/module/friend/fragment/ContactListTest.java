/*
 * Logs alice in with friends bob and carl, flips the friends tab to its contacts face, and runs
 * one long scenario against the backend. It covers the nickname search, deleting bob and blocking
 * carl from their rows' long-press menus, a pull-down reload, and the follows and fans rows
 * (listView2 items 0 and 1) with their counts. It also pages the fans and follows lists by
 * pull-up, and checks that an unfollow from a zone is reflected in the follows list. Server writes
 * are watched through backend.records("relationship"). Expected orders are built while accounts
 * are created and compared with the names helper.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.FindCircleTest;
import net.velrevo.yoyoapp.module.common.SearchBarActivity;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The friends tab flipped to its contacts face lists the friends the server holds, less those deleted or blocked. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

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
	public void contactsFaceListsTheFriends() throws Exception {
		standIns.friend("bob", "Bob");
		standIns.friend("carl", "Carl");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		// Not asserted; it only waits until the chat fragment's view exists so the next line can
		// find the title bar button.
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(main.chatFragment.contactFragment.getView()).containsAll(Arrays.asList("Bob", "Carl"))));

		// the search over the friends lists those whose nickname holds the key
		StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "搜索").performClick();
		Activity search = StandIns.nextScreen(5000);
		assertTrue(String.valueOf(search), search instanceof SearchBarActivity);
		EditText key = ((SearchBar) search.findViewById(R.id.search_bar_view)).getEditView();
		// "ar" occurs in Carl but not in Bob, so exactly one row is expected.
		key.setText("ar");
		// The search action runs the search just as the keyboard's search key would.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.runUntil(5000, () -> StandIns.texts(search).contains("Carl") && !StandIns.texts(search).contains("Bob")));
		search.onBackPressed();
		assertTrue(search.isFinishing());

		// a friend deleted from his row's menu, and one blocked from it, stay away after a pull-down reload (a finger's drag)
		ContactFragment contacts = main.chatFragment.contactFragment;
		// The same flow for both menu items; only blocking asks for a confirmation.
		for (String menu : new String[] { "删除", "加入黑名单" }) {
			View row = StandIns.viewWithText(contacts.getView(), menu.equals("删除") ? "Bob" : "Carl");
			while (!row.isLongClickable()) {
				row = (View) row.getParent();
			}
			// The count before the action; waiting for it to grow shows the server took the write.
			int writes = standIns.backend.records("relationship").size();
			row.performLongClick();
			StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), menu).performClick();
			if (menu.equals("加入黑名单")) {
				ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
			}
			assertTrue(StandIns.runUntil(15000, () -> standIns.backend.records("relationship").size() > writes));
		}
		// Waits out any reload still running, so the drag below must start a new one for the next
		// assertion to hold.
		assertTrue(StandIns.runUntil(15000, () -> !contacts.refreshListView.isRefreshing()));
		// A finger goes down at y=10, moves to 40 and then 600, and lifts there, a downward drag
		// of 590 px at x=100.
		for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 40 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			contacts.refreshListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
		}
		assertTrue(contacts.refreshListView.isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !contacts.refreshListView.isRefreshing()));
		assertTrue(StandIns.texts(contacts.getView()).toString(), !StandIns.texts(contacts.getView()).contains("Bob") && !StandIns.texts(contacts.getView()).contains("Carl"));

		// the deleted friend still follows her: her fans' count and list both hold him
		contacts.listView2.getItemView(1).performClick();
		android.app.Activity fans = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(fans).toString(), StandIns.runUntil(15000, () -> StandIns.texts(fans).contains("Bob")));
		// The count is 1: bob is her only fan at this point.
		assertEquals("1", ((android.widget.TextView) contacts.listView2.getItemView(1).findViewById(R.id.header_list_item_nums)).getText().toString());
		fans.finish();

		// her follows are those she follows, not her fans
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		standIns.postAs(alice, "relationship-concernUser", "isConcern=1&concernUserId=" + standIns.backend.addAccount("erin", "secret9", "Erin").id);
		// Erin is someone alice follows and Dave is someone who follows her, so the follows list
		// must show Erin and not Dave.
		standIns.postAs(standIns.backend.addAccount("dave", "secret9", "Dave"), "relationship-concernUser", "isConcern=1&concernUserId=" + alice.id);
		// his follow's notice reloads her fans' count, with no pull-down
		assertTrue(StandIns.runUntil(15000, () -> "2".equals(((android.widget.TextView) contacts.listView2.getItemView(1).findViewById(R.id.header_list_item_nums)).getText().toString())));
		main.chatFragment.contactFragment.listView2.getItemView(0).performClick();
		android.app.Activity follows = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(follows).contains("Erin")));
		assertTrue(StandIns.texts(follows).toString(), !StandIns.texts(follows).contains("Dave"));

		// 20 more follow her: her fans' list shows them latest first (a page of 20), and a pull-up at its end adds Dave and
		// Bob (the friend she deleted, a fan since), each once, then nothing
		follows.finish();
		// Each new fan is inserted at the front, so the expected order is Fan20 down to Fan1, then
		// Dave and Bob, 22 names in all.
		java.util.List<String> fansShown = new java.util.ArrayList<String>(Arrays.asList("Dave", "Bob"));
		for (int i = 1; i <= 20; i++) {
			standIns.postAs(standIns.backend.addAccount("fan" + i, "secret9", "Fan" + i), "relationship-concernUser", "isConcern=1&concernUserId=" + alice.id);
			fansShown.add(0, "Fan" + i);
		}
		contacts.listView2.getItemView(1).performClick();
		net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity all = (net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(all).contains("Fan20")));
		// At least one drag and at most 12, stopping once Bob, the oldest fan, has appeared.
		for (int drag = 0; drag < 12 && (drag < 1 || !StandIns.texts(all).contains("Bob")); drag++) {
			StandIns.drag(all, all.refreshListView, true);
			assertTrue(StandIns.runUntil(15000, () -> !all.refreshListView.isRefreshing()));
		}
		// One more pull at the end must add nothing, so the list still equals fansShown with no
		// duplicates.
		StandIns.drag(all, all.refreshListView, true);
		assertTrue(StandIns.runUntil(15000, () -> !all.refreshListView.isRefreshing()));
		assertEquals(fansShown, names(all.listView));

		// she follows 21 more: 关注的人 shows a page of 20, latest first, each row with the time she followed him
		all.finish();
		java.util.List<String> followsShown = new java.util.ArrayList<String>(Arrays.asList("Erin"));
		// The 21 new follows go in front of Erin, which gives 22 entries starting with Star21.
		for (int i = 1; i <= 21; i++) {
			standIns.postAs(alice, "relationship-concernUser", "isConcern=1&concernUserId=" + standIns.backend.addAccount("star" + i, "secret9", "Star" + i).id);
			followsShown.add(0, "Star" + i);
		}
		contacts.listView2.getItemView(0).performClick();
		net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity stars = (net.velrevo.yoyoapp.common.initapp.TitlebarRefreshListViewBaseActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> names(stars.listView).size() == 20));
		String star21 = standIns.backend.findAccount("star21").id;
		// Copies the records before streaming, then takes star21's relationship record and reads
		// its time field.
		Object at = new java.util.ArrayList<>(standIns.backend.records("relationship")).stream().filter(r -> star21.equals(r.get("concernUserId"))).findFirst().get().get("time");
		// The value is parsed as epoch milliseconds and formatted to the minute in the JVM's
		// default time zone.
		String when = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(Long.parseLong(String.valueOf(at))));
		View starRow = StandIns.row(stars.listView, "Star21");
		// The regex accepts either 他 or 她 after the time.
		assertTrue(StandIns.texts(starRow).toString(), StandIns.texts(starRow).stream().anyMatch(text -> text.matches(when + " 关注了[他她]")));

		// a search there shows its matches on the search screen, and the list behind keeps its rows
		StandIns.viewWithText(stars.listView, "搜索").performClick();
		Activity found = StandIns.nextScreen(5000);
		assertTrue(String.valueOf(found), found instanceof SearchBarActivity);
		EditText name = ((SearchBar) found.findViewById(R.id.search_bar_view)).getEditView();
		// "Star1" matches Star1 and Star10 to Star19, but not Star2 or Star21.
		name.setText("Star1");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(StandIns.texts(found).toString(), StandIns.runUntil(15000, () -> StandIns.texts(found).containsAll(Arrays.asList("Star19", "Star18"))));
		assertTrue(StandIns.texts(found).toString(), !StandIns.texts(found).contains("Star21") && !StandIns.texts(found).contains("Star2"));
		found.onBackPressed();
		assertTrue(found.isFinishing());
		// The first page is Star21 down to Star2, the first 20 of followsShown.
		assertEquals(followsShown.subList(0, 20), names(stars.listView));

		// unfollowed from his zone while the list is pulled to its end, he is gone from its first page, and a pull-up
		// brings the rest, each once
		assertTrue(StandIns.pullUpToEnd(stars, stars.refreshListView, stars.listView, () -> names(stars.listView).size()));
		assertEquals(followsShown, names(stars.listView));
		// Star2 is the last star on the list; it must be laid out before it can be tapped.
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(stars.listView, "Star2")));
		FindCircleTest.tapRow(stars, "Star2");
		Activity zone = StandIns.nextScreen(15000);
		android.widget.TextView unfollow = (android.widget.TextView) zone.findViewById(R.id.zone_top_action_button);
		// Waits until the button shows the cancel-follow string, which confirms he is followed
		// before it is tapped.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(unfollow) && unfollow.getText().toString().equals(zone.getString(R.string.cancle_follow))));
		unfollow.performClick();
		assertTrue(StandIns.runUntil(15000, () -> unfollow.getText().toString().equals(zone.getString(R.string.follow))));
		zone.onBackPressed();
		// With Star2 removed, the first page becomes Star21 to Star3 and then Star1, still 20
		// names.
		followsShown.remove("Star2");
		assertTrue(names(stars.listView).toString(), StandIns.runUntil(15000, () -> names(stars.listView).equals(followsShown.subList(0, 20))));
		assertTrue(StandIns.pullUpToEnd(stars, stars.refreshListView, stars.listView, () -> names(stars.listView).size()));
		assertEquals(followsShown, names(stars.listView));
	}

	/** The nicknames a list holds, in its order. */
	private static java.util.List<String> names(android.widget.ListView list) {
		// Header rows, whose items are not UserItem (or are null), are skipped, so only people are
		// listed.
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof net.velrevo.yoyoapp.module.friend.been.UserItem) {
				names.add(((net.velrevo.yoyoapp.module.friend.been.UserItem) list.getItemAtPosition(i)).getNickname());
			}
		}
		return names;
	}
}
