/*
 * Runs the app under Robolectric against the StandIns backend to check that a chat message relayed
 * through the share chooser reaches the chosen target. Alice logs in with friends bob and carol. A
 * message bob sent is relayed, carol is picked from the chooser's expandable list, the dialog is
 * confirmed, and carol's retrieve endpoint is polled for the text. A second message then goes to a
 * room bob created, reached through the chooser's 群聊 row. The helpers find rows by their data or
 * shown text, not by id.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;


import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A chat message forwarded to a friend picked from the list reaches that friend. */
@RunWith(RobolectricTestRunner.class)
public class ShareContentToFriendTest {

	/**
	 * Set in startStandIns and released in stopStandIns; JUnit makes a new instance per test, so
	 * tests share none of it.
	 */
	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** Taps the friend's row of the chooser's list (the row view its adapter makes); false while it is not listed. */
	private static boolean clickFriend(Activity chooser, String userId) {
		// findList gives null while the chooser has no list laid out yet, and the method then
		// returns false so runUntil tries again.
		ExpandableListView list = findList(chooser.getWindow().getDecorView());
		ExpandableListAdapter adapter = list == null ? null : list.getExpandableListAdapter();
		// The adapter null check in the loop condition covers both a missing list and a list whose
		// adapter is not set yet.
		for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				Object child = adapter.getChild(g, c);
				// Matches on the username, which holds the account id, not the nickname; children
				// that are not UserItem are passed over.
				if (child instanceof UserItem && userId.equals(((UserItem) child).getUsername())) {
					// Builds a fresh row view with no recycled view and clicks it; performClick's
					// result is returned, so a row without a click listener yields false.
					return adapter.getChildView(g, c, false, null, list).performClick();
				}
			}
		}
		return false;
	}

	/** Clicks the row around the shown text, as a tap on it does; false while the text is not shown. */
	private static boolean clickRow(android.view.View root, String text) {
		android.view.View row = StandIns.viewWithText(root, text);
		// Climbs to the first ancestor that reports a handled click; a TextView without its own
		// listener returns false, so its row is tried next.
		while (row != null && !row.performClick()) {
			// At the top of the tree the parent is not a View, so the loop ends with null and the
			// method returns false.
			row = row.getParent() instanceof android.view.View ? (android.view.View) row.getParent() : null;
		}
		return row != null;
	}

	/**
	 * Depth-first: the first ExpandableListView met wins, so an earlier child's list is preferred
	 * over a later one.
	 */
	private static ExpandableListView findList(android.view.View view) {
		if (view instanceof ExpandableListView) {
			return (ExpandableListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ExpandableListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void forwardedMessageReachesTheChosenFriend() throws Exception {
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		StandInBackend.Account carol = standIns.friend("carol", "Carol");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Opens tab 02 and waits until carol is in FriendDb, so the chooser has her to list;
		// selectFriends is null-checked before streaming.
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		assertTrue(StandIns.runUntil(15000, () -> FriendDb.selectFriends() != null
				&& FriendDb.selectFriends().stream().anyMatch(u -> carol.id.equals(u.getUsername()))));
		// a message Bob sent, as the app holds it
		ShareContentToFriendActivity.startForRelay(main, ChatMessageUtil.packetReceiveMessage(new com.google.gson.Gson().fromJson(
				"{\"msgid\":\"m1\",\"sender\":\"" + bob.id + "\",\"nick\":\"Bob\",\"txt\":\"look at this\"}", net.velrevo.yoyoapp.module.friend.been.MessageContent.class)), 50);
		// The assertion message names whatever screen opened instead.
		Activity chooser = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(chooser), chooser instanceof ShareContentToFriendActivity);

		// Retried because the chooser's list fills after it opens.
		assertTrue(StandIns.runUntil(15000, () -> clickFriend(chooser, carol.id)));
		// Iterates a copy, since clicking a button can show or dismiss dialogs while the loop
		// runs.
		for (android.app.Dialog dialog : new java.util.ArrayList<android.app.Dialog>(ShadowDialog.getShownDialogs())) {
			if (dialog.isShowing() && dialog.findViewById(R.id.txt_dialog_yes) != null) {
				assertEquals("确定", ((android.widget.TextView) dialog.findViewById(R.id.txt_dialog_yes)).getText().toString());
				dialog.findViewById(R.id.txt_dialog_yes).performClick();
			}
		}

		// A one-element array lets the lambda keep the last reply, because a lambda can only
		// capture effectively final locals.
		String[] reply = new String[1];
		assertTrue(StandIns.runUntil(15000, () -> (reply[0] = standIns.postAs(carol, "chat-retrieveMessage", "")).contains("look at this")));
		// the recent chats show a row for Carol, not a second row of the message's sender
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(main.chatFragment.tempChatFragment.getView(), "Carol") != null));

		// forwarded to a group: my rooms (synced on the contacts' 群聊 list) are behind the chooser's 群聊 row
		standIns.postAs(bob, "muc-createMucRoom", "subject=Hikers&ids=" + standIns.backend.findAccount("alice").id + "%23" + carol.id);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> clickRow(main.chatFragment.contactFragment.getView(), "群聊")));
		Activity roomList = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(roomList.getWindow().getDecorView(), "Hikers") != null));
		// Closed so that the next nextScreen returns the chooser rather than this list.
		roomList.finish();
		ShareContentToFriendActivity.startForRelay(main,
				ChatMessageUtil.packetTextMessage(null, null, bob.id, "Bob", "meet at the pier", 0), 50);
		Activity rooms = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> clickRow(rooms.getWindow().getDecorView(), "群聊")));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(rooms.getWindow().getDecorView(), "Hikers") != null));
		android.view.View room = StandIns.viewWithText(rooms.getWindow().getDecorView(), "Hikers");
		// Climbs to the ListView's direct child, the item view that performItemClick and
		// getPositionForView take.
		while (!(room.getParent() instanceof android.widget.ListView)) {
			room = (android.view.View) room.getParent();
		}
		android.widget.ListView list = (android.widget.ListView) room.getParent();
		list.performItemClick(room, list.getPositionForView(room), 0);
		// Choosing the room opens a confirmation dialog, whose yes button sends the message.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_yes).performClick();
		assertTrue(StandIns.runUntil(15000, () -> standIns.postAs(carol, "chat-retrieveMessage", "").contains("meet at the pier")));
	}
}
