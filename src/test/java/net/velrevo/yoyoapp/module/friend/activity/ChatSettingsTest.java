package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: from a one-to-one chat to its settings, where the notify switch mutes the chat on the server and 查找聊天记录 opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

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
	public void notifySwitchInChatSettingsMutesTheChat() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ChatMessage chat = new ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		ChatActivityEnterclose.startChat(main, false, chat);
		Activity screen = StandIns.nextScreen(15000);
		screen.findViewById(R.id.titlebar_right_button).performClick();
		screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof ChatMembersActivity);
		screen.findViewById(R.id.titlebar_right_button).performClick();
		screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof ChatSettingsActivity);

		((ListViewWithoutScroll) screen.findViewById(R.id.chatsetings_lvws)).getItemView(0).performClick();

		assertTrue(StandIns.runUntil(15000, () -> !standIns.backend.records("setting").isEmpty()));
		Map<String, Object> kept = standIns.backend.records("setting").get(0);
		assertEquals("setting-setNtfStatusByOid", kept.get("action"));
		assertEquals(bob.id, kept.get("oid"));
		assertEquals("0", kept.get("status"));
		assertEquals("1", kept.get("type"));

		((ListViewWithoutScroll) screen.findViewById(R.id.chatsetings_lvws)).getItemView(1).performClick(); // 查找聊天记录
		Activity history = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(history), history instanceof FindChatHistoryActivity);
		assertTrue(StandIns.headsScreen(history.findViewById(R.id.titlebar)));
	}
}
