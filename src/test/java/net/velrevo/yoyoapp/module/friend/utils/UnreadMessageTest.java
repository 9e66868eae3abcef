/*
 * Checks that a friend's message, pushed while his chat is not open, becomes a single row in the
 * chat tab's recent list with an unread count of one. The test waits for the XMPP connection and
 * for the friend to be synced into the local friend table before the backend posts the message. It
 * then reads the rows held by the chat adapter.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's message received in the background, with its chat not open, counts as one unread in the chat tab. */
@RunWith(RobolectricTestRunner.class)
public class UnreadMessageTest {

	/**
	 * Started fresh before each test and stopped after it.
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

	@Test
	public void messageWhileTheChatIsClosedCountsAsUnread() throws Exception {
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		assertTrue(StandIns.runUntil(20000, XmppUtils::isConnected));
		// her contacts, Bob among them, are synced once the chat tab is up
		assertTrue(StandIns.runUntil(20000, () -> FriendDb.isFriend(bob.id)));

		// A one-element JSON array addressed to alice's id; its "txt" is the text the tab must
		// show.
		String message = "[{\"msgid\":\"m1\",\"receiver\":\"" + standIns.backend.findAccount("alice").id
				+ "\",\"cType\":\"SingleChat\",\"odn\":\"1#0\",\"txt\":\"hi alice\"}]";
		standIns.postAs(bob, "chat-sendMessage", "nickname=Bob&message=" + URLEncoder.encode(message, "UTF-8"));

		// The list is fetched here and read only after the wait below, once the tab shows both the
		// name and the text.
		List<ChatMessage> chats = main.chatFragment.tempChatFragment.chatAdapter.getMessages();
		android.view.View tab = main.chatFragment.tempChatFragment.getView();
		assertTrue(String.valueOf(StandIns.texts(tab)), StandIns.runUntil(20000, () -> StandIns.texts(tab).containsAll(java.util.Arrays.asList("Bob", "hi alice"))));
		// One message from one sender makes exactly one row.
		assertEquals(1, chats.size());
		assertEquals(bob.id, chats.get(0).getUserName());
		// Bob counts as a friend, not a stranger, because the test waited for FriendDb to list him
		// before the message was sent.
		assertFalse(chats.get(0).isStranger());
		// One message arrived and its chat was never opened, so the count is one.
		assertEquals(1, chats.get(0).getNewMessageCount());
	}
}
