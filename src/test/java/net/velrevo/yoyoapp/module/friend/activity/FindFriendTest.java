/*
 * Drives the find-friends screen against the StandIns backend in one sequence: a nickname search,
 * a paged search on the separate search screen, a people-nearby list narrowed through a dialog,
 * the phone-contacts row, and blocking a followed user from the contacts tab's follows list.
 * Accounts and the follow are created on the backend before login. Each step reads its result from
 * the activity's adapter, the visible texts, the next started intent or the requests the backend
 * recorded. The steps share one logged-in MainActivity and FindFriendActivity and must run in this
 * order, since later steps start from screens the earlier ones opened.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;


import backend.StandInBackend;

import com.example.refreshlistviewdemo.wRe.RefreshListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A nickname search on the find-friends page lists the users the server finds; the rows open the phone's contacts and the follows list, where a user is blocked. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {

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
	public void nicknameSearchListsTheFoundUsersAndTheFollowsListBlocks() throws Exception {
		// bob2 is added before bob1, yet the search below expects Bob One first, so that order
		// comes from the search result and not from the order the accounts were created in.
		standIns.backend.addAccount("bob2", "secret9", "Bob Two");
		standIns.backend.addAccount("bob1", "secret9", "Bob One");
		standIns.backend.addAccount("carl", "secret9", "Carl");
		StandInBackend.Account dave = standIns.backend.addAccount("dave", "secret9", "Dave");
		// alice is created inline and follows dave through relationship-concernUser with
		// isConcern=1; that follow is what later puts Dave in her follows list.
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "alice"), "relationship-concernUser", "isConcern=1&concernUserId=" + dave.id);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ActivityLauncher.openActivity(main, FindFriendActivity.class);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof FindFriendActivity);
		assertTrue(StandIns.headsScreen(screen.findViewById(R.id.titlebar)));
		FindFriendActivity find = (FindFriendActivity) screen;

		// Calls the search callback directly instead of typing. At this point only bob1 and bob2
		// match "Bob", hence the count of 2 waited for next.
		find.searchBar.refreshListView.onSearch(find.searchBar, "Bob");
		assertTrue(StandIns.runUntil(15000, () -> find.adapter != null && find.adapter.getCount() == 2));
		assertEquals("Bob One", ((UserItem) find.adapter.getItem(0)).getNickname());
		assertEquals("Bob Two", ((UserItem) find.adapter.getItem(1)).getNickname());
		// with 17 Bobs, the search screen shows a page of 15; a finger's pull-ups at its end bring the other two, once each
		for (int i = 3; i <= 17; i++) {
			// The names run from Bob 3 to Bob 17, with logins suffixed x, giving 2 + 15 = 17
			// matches for "Bob".
			standIns.backend.addAccount("bob" + i + "x", "secret9", "Bob " + i);
		}
		View bar = StandIns.viewWithText(find.getWindow().getDecorView(), "搜索");
		assertTrue(StandIns.hasRoom(bar));
		bar.performClick();
		Activity found = StandIns.nextScreen(5000);
		EditText key = ((SearchBar) found.findViewById(R.id.search_bar_view)).getEditView();
		key.setText("Bob");
		// Fires the editor's search action as the keyboard's search key would; the results land in
		// find.adapter, the same adapter the first search filled, so its count is what the next
		// lines wait on.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		RefreshListView results = found.findViewById(R.id.search_bar_list);
		assertTrue(StandIns.runUntil(15000, () -> find.adapter.getCount() == 15));
		// The first page holds 15 of the 17, so the pull-ups must bring exactly the other 2; a
		// page delivered twice would push the count past 17 and fail the next check.
		assertTrue(StandIns.pullUpToEnd(found, results, results.getRefreshableView(), () -> find.adapter.getCount()));
		assertEquals(17, find.adapter.getCount());
		found.onBackPressed();

		// people nearby (Bob One and Cathy a street away), then only women
		com.baidu.location.LocationClient.setLocation(new com.baidu.location.BDLocation(31.2304, 121.4737, "上海", "上海", "人民广场"));
		// Along with the position set above, this enables the GPS provider, so the nearby screen
		// has a location to search around.
		org.robolectric.Shadows.shadowOf((android.location.LocationManager) find.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		standIns.postAs(standIns.backend.findAccount("bob1"), "user-getUserByLocation", "locationX=121.4750&locationY=31.2330");
		// bob1 reports his position through user-getUserByLocation, while cathy sets hers through
		// a profile update that also sets gender=0.
		standIns.postAs(standIns.backend.addAccount("cathy", "secret9", "Cathy"), "user-updateUserProfile", "gender=0&locationX=121.4760&locationY=31.2290");
		find.startActivity(new android.content.Intent(find, OnlinePeopleActivity.class));
		Activity nearby = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(nearby).containsAll(java.util.Arrays.asList("Cathy", "Bob One"))));
		// The title bar's right button opens a bottom dialog; its second row (index 1) narrows the
		// list, after which Bob One must be gone while Cathy, posted with gender=0, stays.
		nearby.findViewById(net.velrevo.yoyoapp.R.id.titlebar_right_button).performClick();
		((net.velrevo.yoyoapp.ui.ListViewWithoutScroll) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(net.velrevo.yoyoapp.R.id.bottom_dialog_listview)).getItemView(1).performClick();
		assertTrue(StandIns.runUntil(15000, () -> !StandIns.texts(nearby).contains("Bob One") && StandIns.texts(nearby).contains("Cathy")));

		// the phone's contacts row opens the phone's contacts
		for (View row = StandIns.viewWithText(find.getWindow().getDecorView(), "手机通讯录"); !row.performClick(); row = (View) row.getParent()) {
		}
		Intent opened = shadowOf(find).getNextStartedActivity();
		// A null intent is compared as null, so a missing launch fails as an inequality rather
		// than as a NullPointerException.
		assertEquals(ContactsContract.Contacts.CONTENT_URI, opened == null ? null : opened.getData());

		// blocking a user from the follows list, which the contacts' first row opens
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		// Waits up to 3 seconds for the chat tab's fragment and its view to exist before its left
		// title-bar button is pressed to reach the contacts.
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		StandIns.runUntil(3000, () -> StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "关注") != null);
		for (View row = StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "关注"); !row.performClick(); row = (View) row.getParent()) {
		}
		Activity follows = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(follows), follows instanceof OnlinePeopleActivity);
		assertTrue(StandIns.headsScreen(follows.findViewById(R.id.titlebar)));
		ListView list = ((OnlinePeopleActivity) follows).listView;
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(list, "Dave") != null));
		View row = StandIns.row(list, "Dave");
		// Calls the list's long-click listener directly with Dave's row and that row's position,
		// as the ListView would on a long press.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
		// Streams over a copy of the relationship records and passes once any
		// relationship-putUserToBlacklist record names dave's id as forbiddenUserId.
		assertTrue(StandIns.runUntil(15000, () -> new java.util.ArrayList<>(standIns.backend.records("relationship")).stream().anyMatch(r ->
				"relationship-putUserToBlacklist".equals(r.get("action")) && dave.id.equals(r.get("forbiddenUserId")))));
	}
}
