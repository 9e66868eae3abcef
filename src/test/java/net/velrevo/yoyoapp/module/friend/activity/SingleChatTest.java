package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.facecenter.FaceCenterActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.ui.faceview.FaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text typed in the one-to-one chat reaches the other user, who fetches it with his own session; 表情 opens the faces, whose last tab leads to the face store. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatTest {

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
	public void textTypedInChatReachesTheOtherUsersRetrieve() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ChatMessage chat = new ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		ChatActivityEnterclose.startChat(main, false, chat);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof SingleChatActivity);

		// the input row lies across: 更多, 语音, the field taking the rest of the width, and 发送, on one row
		View more = screen.findViewById(R.id.pv_more), voice = screen.findViewById(R.id.pv_voice);
		View field = screen.findViewById(R.id.pv_edittext), send = screen.findViewById(R.id.pv_send);
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(more) && StandIns.hasRoom(voice) && StandIns.hasRoom(field) && StandIns.hasRoom(send)));
		int fieldWidth = field.getWidth();
		assertEquals(((View) field.getParent()).getWidth(), more.getWidth() + voice.getWidth() + fieldWidth + send.getWidth());
		assertTrue(field.getTop() < send.getBottom() && send.getTop() < field.getBottom() && field.getRight() <= send.getLeft());
		// 语音 puts the talk button in the place of the field and 发送, and back
		voice.performClick();
		View talk = screen.findViewById(R.id.pv_talk);
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(talk) && !field.isShown() && !send.isShown()));
		assertEquals(fieldWidth + send.getWidth(), talk.getWidth());
		voice.performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(field) && StandIns.hasRoom(send) && !talk.isShown()));
		// back at typing, the field has the focus and the keyboard is up
		assertTrue(field.isFocused() && shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

		((EditText) field).setText("hello bob");
		send.performClick();

		String[] reply = new String[1];
		assertTrue(StandIns.runUntil(15000, () -> (reply[0] = standIns.postAs(bob, "chat-retrieveMessage", "")).contains("hello bob")));
		assertTrue(reply[0], reply[0].contains("\"sender\":\"" + standIns.backend.findAccount("alice").id + "\""));
		// it goes out under her own name, not the partner's the chat looked up
		assertTrue(reply[0], reply[0].contains("\"nick\":\"alice\""));
		// the open chat shows the row as sent once the server answered its send state
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(5000, () -> StandIns.texts(screen).contains("发出")));
		// a long press on the sent text opens its menu, whose 删除 closes it and takes the text away
		View bubble = StandIns.viewWithText(screen.getWindow().getDecorView(), "hello bob");
		while (!bubble.isLongClickable()) {
			bubble = (View) bubble.getParent();
		}
		bubble.performLongClick();
		android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		StandIns.viewWithText(sheet.getWindow().getDecorView(), "删除").performClick();
		assertTrue(StandIns.runUntil(1000, () -> !sheet.isShowing() && !StandIns.texts(screen).contains("hello bob")));

		// the attachments' first cell, 表情, opens the face panel
		screen.findViewById(R.id.pv_more).performClick();
		GridView[] menu = new GridView[1];
		assertTrue(StandIns.runUntil(3000, () -> (menu[0] = (GridView) StandIns.find(screen.getWindow().getDecorView(), GridView.class)) != null
				&& menu[0].getChildCount() > 0));
		menu[0].getChildAt(0).findViewById(R.id.chat_way_item_image).performClick();
		assertTrue(StandIns.runUntil(3000, () -> StandIns.find(screen.getWindow().getDecorView(), FaceView.class) != null));
		// the faces' last tab is the face store
		List<View> tabs = new ArrayList<View>();
		collectClickable(StandIns.find(screen.getWindow().getDecorView(), FaceView.class), tabs);
		tabs.get(tabs.size() - 1).performClick();
		assertEquals(FaceCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private static void collectClickable(View root, List<View> found) {
		if (root.isShown() && root.hasOnClickListeners()) {
			found.add(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			collectClickable(((ViewGroup) root).getChildAt(i), found);
		}
	}
}
