/*
 * Covers the group-chat chooser from an empty friend list to a new room. The test first opens the
 * chooser with no friends and expects the no-friends text to take up space. It then adds bob and
 * carl as friends and pulls the contact list to refresh it. Next it picks both friends in
 * InitiateChatActivity and confirms, expecting GroupChatActivity titled with all three names and
 * three mucMember records. Last, the group list reached from the contact screen must show the new
 * room under the same name.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;


import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.UserItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "start a chat" chooser says when there are no friends; two friends picked in it make a room of three, which opens and is listed. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** The check box of the row under root that shows this name, clicked as a person picks it. */
	private static void pick(View root, String name) {
		// Climbs from the text view through its parents to the enclosing UserItemView row, whose
		// check box is the pick.
		View view = StandIns.viewWithText(root, name);
		while (!(view instanceof UserItemView)) {
			view = (View) view.getParent();
		}
		((UserItemView) view).getCheckBox().performClick();
	}

	@Test
	public void roomMadeOfTwoFriendsOpensAndIsListed() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		// Not asserted; the next line needs the fragment's view, so a timeout shows up there as a
		// failure.
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		// The left title button leads to the contact fragment, which the rest of the test uses.
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		// with no friends yet, the chooser says so in the list's place; then two friends, shown after a pull-down
		main.chatFragment.contactFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity none = StandIns.nextScreen(15000);
		// The empty-list text must be laid out with room on the screen, not just present in the
		// tree.
		assertTrue(StandIns.texts(none).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(none.getWindow().getDecorView(), "暂无好友"))));
		none.onBackPressed();
		// The friends are added on the backend after the list has loaded, so they appear only
		// after the pull-down refresh below.
		standIns.friend("bob", "Bob");
		standIns.friend("carl", "Carl");
		StandIns.drag(main, StandIns.find(main.chatFragment.contactFragment.getView(), com.example.refreshlistviewdemo.wRe.PullToRefreshExpandableListView.class), false);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(main.chatFragment.contactFragment.getView()).containsAll(Arrays.asList("Bob", "Carl"))));
		main.chatFragment.contactFragment.getView().findViewById(R.id.titlebar_right_button).performClick();

		Activity chooser = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(chooser), chooser instanceof InitiateChatActivity);
		View root = chooser.getWindow().getDecorView();
		assertTrue(StandIns.texts(chooser).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(root, "Bob") != null && StandIns.viewWithText(root, "Carl") != null));
		pick(root, "Bob");
		pick(root, "Carl");
		chooser.findViewById(R.id.choose_organization_ok_button).performClick();

		Activity room = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(room), room instanceof GroupChatActivity);
		// The room's title joins the member names with '、', starting with the creator.
		assertTrue(StandIns.texts(room).toString(), StandIns.runUntil(15000, () -> StandIns.texts(room).contains("alice、Bob、Carl")));
		// Three records mean one each for alice, Bob and Carl, because each test starts with an
		// empty backend.
		assertEquals(3, standIns.backend.records("mucMember").size());

		// Climbs from the group-chat label to the row held directly by the ListViewWithoutScroll;
		// clicking that row opens the room list.
		View groups = StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "群聊");
		while (!(groups.getParent() instanceof ListViewWithoutScroll)) {
			groups = (View) groups.getParent();
		}
		groups.performClick();
		Activity list = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(list), list instanceof ChatRoomListActivity);
		assertTrue(StandIns.headsScreen(list.findViewById(R.id.titlebar)));
		assertTrue(StandIns.texts(list).toString(), StandIns.runUntil(15000, () -> StandIns.texts(list).contains("alice、Bob、Carl")));
	}
}
