package net.velrevo.yoyoapp.module.friend.fragment;

import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import backend.StandInBackend;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: a message another user sends reaches this user's app (push, retrieve) and shows in the chat tab's recent list. */
@RunWith(RobolectricTestRunner.class)
public class TempChatListTest {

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
	public void messageFromAnotherUserShowsInRecentChats() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(net.velrevo.yoyoapp.R.id.main_tab02).performClick();

		assertTrue(StandIns.runUntil(20000, XmppUtils::isConnected));
		String message = "[{\"msgid\":\"m1\",\"receiver\":\"" + standIns.backend.findAccount("alice").id
				+ "\",\"cType\":\"SingleChat\",\"odn\":\"1#0\",\"txt\":\"hi alice\"}]";
		standIns.postAs(bob, "chat-sendMessage", "nickname=Bob&message=" + URLEncoder.encode(message, "UTF-8"));

		assertTrue(String.valueOf(StandIns.texts(main)), StandIns.runUntil(20000, () -> StandIns.texts(main).contains("Bob:hi alice")));

		// once friends, his post to the friend circle lights its dot
		standIns.postAs(bob, "relationship-makeFriends", "friendUserId=" + standIns.backend.findAccount("alice").id);
		standIns.postAs(bob, "post-processPost", "body=" + URLEncoder.encode("<bbs type=\"31\" pid=\"\"/>", "UTF-8"));
		assertTrue(StandIns.runUntil(20000, () -> main.chatFragment.tempChatFragment.hasNewFriendCircleMsg));
	}
}
