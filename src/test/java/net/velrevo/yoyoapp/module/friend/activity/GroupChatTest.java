package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;


import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.DebugLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A text sent in a chat room reaches the room's other member, who fetches it with his own session; a kicked member's open room closes, and a kick shows in her open 群聊 list's count. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/** How many muc-getMemberInfos requests the app has sent (it logs each request's URL while DebugLog.debug). */
	private static long memberInfosAsked() {
		return ShadowLog.getLogs().stream().filter(log -> String.valueOf(log.msg).contains("muc-getMemberInfos")).count();
	}

	@Test
	public void textSentInRoomReachesTheOtherMember() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// the 消息 tab logs her in to chat, by which the app hears of new messages
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		assertTrue(StandIns.runUntil(20000, XmppUtils::isConnected));
		// bob made the room with alice in it
		String made = standIns.postAs(bob, "muc-createMucRoom", "subject=Hikers&ids=" + standIns.backend.findAccount("alice").id);
		String roomId = made.replaceAll(".*\"roomId\":\"([^\"]+)\".*", "$1");
		DebugLog.debug = true;
		long asked = memberInfosAsked();
		ChatMessage room = new ChatMessage();
		room.setRoomName("Hikers");
		room.setRoomId(roomId);
		ChatActivityEnterclose.startChat(main, true, room);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof GroupChatActivity);
		assertTrue(StandIns.texts(screen).contains("Hikers"));
		// the open room asks once whether alice is still in it; the reply's room avatar update doesn't ask again
		StandIns.runUntil(2000, () -> false);
		assertEquals(1, memberInfosAsked() - asked);

		((EditText) screen.findViewById(R.id.pv_edittext)).setText("hello hikers");
		screen.findViewById(R.id.pv_send).performClick();

		String[] reply = new String[1];
		assertTrue(StandIns.runUntil(15000, () -> (reply[0] = standIns.postAs(bob, "chat-retrieveMessage", "")).contains("hello hikers")));
		assertTrue(reply[0], reply[0].contains("\"muc\":[{") && reply[0].contains("\"roomid\":\"" + roomId + "\""));

		// bob renames the room: the open room takes the new title
		standIns.postAs(bob, "muc-updateMucRoomSubject", "roomId=" + roomId + "&subject=Peaks");
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Peaks")));

		// bob kicks alice: her open room closes and leaves her 消息
		View chats = main.chatFragment.tempChatFragment.getView();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(chats, "Peaks") != null));
		standIns.postAs(bob, "muc-kickMucMember", "roomId=" + roomId + "&userId=" + standIns.backend.findAccount("alice").id);
		assertTrue(StandIns.runUntil(15000, screen::isFinishing));
		assertTrue(StandIns.texts(chats).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(chats, "Peaks") == null));

		// bob kicks carl from his Ridge while alice's 群聊 list is open: its count follows without a reopen
		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		String ridge = standIns.postAs(bob, "muc-createMucRoom", "subject=Ridge&ids=" + standIns.backend.findAccount("alice").id + "%23" + carl.id)
				.replaceAll(".*\"roomId\":\"([^\"]+)\".*", "$1");
		CreateCircleTest.tap(main, chats.findViewById(R.id.titlebar_left_button));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "群聊"))));
		CreateCircleTest.tap(main, StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "群聊"));
		Activity rooms = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(rooms).toString(), StandIns.runUntil(15000, () -> StandIns.texts(rooms).contains("Ridge") && StandIns.texts(rooms).contains("3人群")));
		standIns.postAs(bob, "muc-kickMucMember", "roomId=" + ridge + "&userId=" + carl.id);
		assertTrue(StandIns.texts(rooms).toString(), StandIns.runUntil(15000, () -> StandIns.texts(rooms).contains("2人群")));
	}
}
