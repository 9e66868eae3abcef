/*
 * Checks that leaving a chat room from its settings removes the user from the room on the server.
 * Bob creates a room with alice and carl through the backend. The test opens it from alice's app,
 * goes from the chat to the members screen and then to the settings, and confirms the leave
 * dialog. It passes once alice is no longer among the room's mucMember records and two members
 * remain.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving a chat room from its settings, once confirmed, takes me out of the room on the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomLeaveTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/**
	 * Copies the records before scanning them; userId goes through String.valueOf, so a missing id
	 * would read as "null".
	 */
	private List<String> members(String roomId) {
		List<String> members = new ArrayList<String>();
		for (Map<String, Object> member : new ArrayList<Map<String, Object>>(standIns.backend.records("mucMember"))) {
			if (roomId.equals(member.get("roomId"))) {
				members.add(String.valueOf(member.get("userId")));
			}
		}
		return members;
	}

	@Test
	public void confirmedLeaveTakesMeOutOfTheRoom() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		// The member ids are joined by %23, which is a URL-encoded '#'.
		String reply = standIns.postAs(bob, "muc-createMucRoom", "subject=Hikers&ids=" + alice.id + "%23" + carl.id);
		// Pulls the roomId value out of the JSON reply; if there is no match, replaceAll returns
		// the whole reply and the next check fails.
		String roomId = reply.replaceAll(".*\"roomId\":\"([^\"]+)\".*", "$1");
		assertTrue(members(roomId).contains(alice.id));

		ChatMessage room = new ChatMessage();
		room.setRoomName("Hikers");
		room.setRoomId(roomId);
		ChatActivityEnterclose.startChat(main, true, room);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof GroupChatActivity);
		screen.findViewById(R.id.titlebar_right_button).performClick();
		screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof ChatMembersActivity);
		screen.findViewById(R.id.titlebar_right_button).performClick();
		screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof ChatSettingsActivity);

		screen.findViewById(R.id.chatsetings_delete_room_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(String.valueOf(confirm), confirm != null && confirm.isShowing());
		// The dialog's confirm button is found by its label.
		StandIns.viewWithText(confirm.getWindow().getDecorView(), "确定").performClick();

		assertTrue(StandIns.runUntil(15000, () -> !members(roomId).contains(alice.id)));
		// Bob and carl are left: three members before, minus alice.
		assertEquals(2, members(roomId).size());
	}
}
