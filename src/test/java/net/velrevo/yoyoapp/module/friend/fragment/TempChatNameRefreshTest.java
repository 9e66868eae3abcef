package net.velrevo.yoyoapp.module.friend.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.net.URLEncoder;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.activity.SingleChatActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recent chats list takes up a friend's new nickname once the chat with him has loaded his profile
 * (the profile saved, the list's cached user is read again from the local user table).
 */
@RunWith(RobolectricTestRunner.class)
public class TempChatNameRefreshTest {

	/**
	 * Replaced before each test by startStandIns and stopped after it, so no backend or app state
	 * carries over between tests.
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
	public void newNicknameShowsInRecentChatsAfterTheChatLoadedIt() throws Exception {
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		// The title-bar lookup on the next line needs the fragment's view, which does not exist
		// until the tab has been created.
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		// The left title-bar button switches the tab to the contacts view, where the friend must
		// be listed before the test goes on.
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(main.chatFragment.contactFragment.getView()).contains("Bob")));
		main.chatFragment.contactFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(String.valueOf(StandIns.texts(main)), StandIns.runUntil(15000, () -> StandIns.texts(main).contains("聊天")));

		// The message is only pushed to the app over an XMPP connection, so posting it any earlier
		// could leave it unseen.
		assertTrue(StandIns.runUntil(20000, XmppUtils::isConnected));
		String message = "[{\"msgid\":\"m1\",\"receiver\":\"" + standIns.backend.findAccount("alice").id
				+ "\",\"cType\":\"SingleChat\",\"odn\":\"1#0\",\"txt\":\"hi alice\"}]";
		standIns.postAs(bob, "chat-sendMessage", "nickname=Bob&message=" + URLEncoder.encode(message, "UTF-8"));
		assertTrue(String.valueOf(StandIns.texts(main)), StandIns.runUntil(20000, () -> StandIns.texts(main).contains("hi alice")));

		// Only the backend learns the new nickname here; the recent list still shows "Bob" until
		// the chat screen loads his profile.
		standIns.postAs(bob, "user-updateUserProfile", "nickname=Bobby");
		ChatMessage chat = new ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		// The chat is opened with his old nickname, so "Bobby" can only come from the profile this
		// screen fetches.
		ChatActivityEnterclose.startChat(main, false, chat);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof SingleChatActivity);

		assertTrue(String.valueOf(StandIns.texts(main)), StandIns.runUntil(20000, () -> StandIns.texts(main).contains("Bobby")));
	}
}
