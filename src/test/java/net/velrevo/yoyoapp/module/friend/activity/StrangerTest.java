/*
 * Checks that a message from a user who is no longer alice's friend lands on the strangers'
 * messages screen, and that greeting him works once. Bob starts as her friend; alice then posts
 * relationship-concernUser with isConcern=0 for him and logs in. Once XMPP is connected, bob sends
 * a single-chat message through the backend. The test waits for it in TemporaryChatDb's stranger
 * messages, opens StrangerActivity for the "Bob:hi alice" row, then opens bob's zone twice to
 * greet him.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message from a user who is no friend (one she deleted) arrives and is listed on the strangers' messages screen;
 * from his zone she may greet him once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class StrangerTest {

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
	public void messageFromAStrangerIsListedOnTheStrangersScreen() throws Exception {
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "alice"), "relationship-concernUser", "isConcern=0&concernUserId=" + bob.id);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		String alice = standIns.backend.findAccount("alice").id;
		// Waits for the connection so bob's message is sent while alice's session can receive it.
		assertTrue(StandIns.runUntil(15000, () -> net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils.isConnected()));
		standIns.postAs(bob, "chat-sendMessage", "nickname=Bob&message=" + java.net.URLEncoder.encode(
				"[{\"msgid\":\"m1\",\"receiver\":\"" + alice + "\",\"cType\":\"SingleChat\",\"txt\":\"hi alice\",\"scd\":1}]", "UTF-8"));
		java.util.List<net.velrevo.yoyoapp.module.friend.been.ChatMessage> strangers = new java.util.ArrayList<>();
		// The list is cleared on each poll so each check reflects a single query.
		assertTrue(StandIns.runUntil(20000, () -> { strangers.clear(); net.velrevo.yoyoapp.common.db.TemporaryChatDb.queryStrangerTempMessage(strangers); return !strangers.isEmpty(); }));

		main.startActivity(new Intent(main, StrangerActivity.class));
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof StrangerActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Bob:hi alice")));

		// Two visits to the zone: the first greets, and the second must only give the floating
		// notice checked at the end.
		for (int look = 0; look < 2; look++) {
			PersonalZoneActivity.start(main, bob.id);
			PersonalZoneActivity zone = (PersonalZoneActivity) StandIns.nextScreen(15000);
			// A visible dropDownMenu is taken as the zone having loaded before its title bar
			// button is tapped.
			assertTrue(StandIns.runUntil(15000, () -> zone.dropDownMenu.getVisibility() == View.VISIBLE));
			zone.findViewById(R.id.titlebar_right_button).performClick();
			if (look == 0) { // the first hi today opens the greeting screen
				Activity hi = StandIns.nextScreen(15000);
				assertTrue(StandIns.floatingTexts().toString(), hi instanceof SayHiActivity);
				((EditText) hi.findViewById(R.id.say_hi_content)).setText("hello bob");
				StandIns.viewWithText(hi.getWindow().getDecorView(), "发送").performClick();
				// A finishing SayHiActivity shows the greeting was sent and the screen closed.
				assertTrue(StandIns.runUntil(15000, () -> hi.isFinishing()));
			}
		}
		assertTrue(StandIns.floatingTexts().toString(), StandIns.runUntil(5000, () -> StandIns.floatingTexts().contains("你今天已跟她打过招呼了")));
	}
}
