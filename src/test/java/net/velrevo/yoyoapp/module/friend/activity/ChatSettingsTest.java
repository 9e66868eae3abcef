package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest;
import net.velrevo.yoyoapp.module.circle.activity.FindCircleTest;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.chatview.ContentLayout;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From a one-to-one chat to its settings, where the notify switch mutes the chat on the server and 查找聊天记录 opens
 * titled with the other's name, listing what was said once each, in order; 清空聊天记录 empties the open chat and leaves
 * no row of it in the chat tab; a member's 群昵称 shows beside his messages in the room, a room's 我的群昵称 is kept when
 * its settings reopen, its 查找聊天记录 is titled with the room's name, and its 清空聊天记录 takes its pictures.
 */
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
		String roomId = standIns.postAs(bob, "muc-createMucRoom", "subject=Hikers&ids=" + standIns.backend.addAccount("alice", "secret1", "alice").id)
				.replaceAll(".*\"roomId\":\"([^\"]+)\".*", "$1");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ChatMessage chat = new ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		ChatActivityEnterclose.startChat(main, false, chat);
		Activity chatScreen = StandIns.nextScreen(15000);
		for (String said : new String[] { "see you at nine", "bring a coat" }) {
			((android.widget.EditText) chatScreen.findViewById(R.id.pv_edittext)).setText(said);
			chatScreen.findViewById(R.id.pv_send).performClick();
			StandIns.runUntil(300, () -> false);
		}
		chatScreen.findViewById(R.id.titlebar_right_button).performClick();
		Activity members = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(members), members instanceof ChatMembersActivity);
		members.findViewById(R.id.titlebar_right_button).performClick();
		Activity screen = StandIns.nextScreen(15000);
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
		assertTrue(StandIns.texts(history).toString(), StandIns.runUntil(5000, () -> StandIns.texts(history.findViewById(R.id.titlebar)).contains("Bob")));
		// and lists what she said once each, in order
		StandIns.runUntil(2000, () -> false);
		java.util.List<String> said = StandIns.texts(history);
		assertTrue(said.toString(), java.util.Collections.frequency(said, "see you at nine") == 1 && java.util.Collections.frequency(said, "bring a coat") == 1
				&& said.indexOf("see you at nine") < said.indexOf("bring a coat"));

		// its search bar opens the search screen: there the typed field, its delete icon and 取消 each have room, the icon
		// at the field's right end, 取消 beside the field, a suggestion list under it
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(history.findViewById(R.id.searchbar), "搜索")));
		StandIns.viewWithText(history.findViewById(R.id.searchbar), "搜索").performClick();
		Activity search = StandIns.nextScreen(5000);
		SearchBar bar = (SearchBar) search.findViewById(R.id.search_bar_view);
		bar.getEditView().performClick();
		bar.getEditView().setText("coa");
		StandIns.runUntil(300, () -> false);
		View[] parts = { bar.getEditView(), bar.findViewById(R.id.right_delete_image), bar.getSearchButton() };
		Rect[] at = { new Rect(), new Rect(), new Rect(), new Rect() };
		for (int i = 0; i < parts.length; i++) {
			assertTrue(String.valueOf(parts[i]), StandIns.hasRoom(parts[i]) && parts[i].getGlobalVisibleRect(at[i]));
		}
		assertTrue(java.util.Arrays.toString(at), at[0].right <= at[2].left && at[0].top < at[2].bottom && at[2].top < at[0].bottom
				&& at[0].contains(at[1]) && at[1].left > at[0].centerX());
		// the icon empties the field; 取消, white again, lies on the bar's grey, not on the screen's near-white
		bar.findViewById(R.id.right_delete_image).performClick();
		View backdrop = bar.findViewById(R.id.search_layout);
		assertTrue(bar.getEditView().getText().length() == 0 && StandIns.hasRoom(backdrop) && backdrop.getGlobalVisibleRect(at[3]) && at[3].contains(at[2])
				&& backdrop.getBackground() instanceof ColorDrawable && ((ColorDrawable) backdrop.getBackground()).getColor() == 0xffcccccc
				&& ((TextView) bar.getSearchButton()).getCurrentTextColor() == 0xffffffff);
		View suggestions = bar.findViewById(R.id.result_list);
		assertTrue(!suggestions.isShown() || suggestions.getGlobalVisibleRect(at[3]) && at[3].top >= at[0].bottom);
		search.onBackPressed();

		// 清空聊天记录 → 确定 says 删除成功, and back on the open chat its list shows nothing of what was said
		history.onBackPressed();
		View clear = ((ListViewWithoutScroll) screen.findViewById(R.id.chatsetings_lvws)).getItemView(2);
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(clear)));
		clear.performClick();
		View yes = StandIns.viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(yes)));
		assertTrue(StandIns.floatingTexts().toString(), StandIns.clickShows(yes, "删除成功", 5000));
		for (Activity shown : new Activity[] { screen, members }) {
			shown.onBackPressed();
			StandIns.runUntil(500, () -> false);
		}
		View chatList = chatScreen.findViewById(R.id.base_chat_rlv);
		assertTrue(StandIns.texts(chatList).toString(), StandIns.hasRoom(chatList) && ((ChatBaseActivity) chatScreen).adapter.getCount() == 0
				&& !StandIns.texts(chatList).contains("see you at nine") && !StandIns.texts(chatList).contains("bring a coat"));

		// a room's is titled with the room's name: back to the chat tab, its contacts' 群聊 list, the room bob made, its settings
		chatScreen.onBackPressed();
		StandIns.runUntil(500, () -> false);
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		// leaving the cleared chat saved no row of what was cleared: the chat tab (its 陌生人 row too) shows none of it
		assertFalse(StandIns.runUntil(2000, () -> StandIns.texts(main.chatFragment.tempChatFragment.getView()).toString().contains("bring a coat")));
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(main.chatFragment.contactFragment.getView(), "群聊"))));
		standIns.postAs(bob, "muc-updateMucRoomAlias", "roomId=" + roomId + "&alias=Guide"); // bob's 我的群昵称, as the app posts it
		FindCircleTest.tapRow(main, "群聊");
		Activity rooms = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(rooms).toString(), StandIns.runUntil(15000, () -> StandIns.hasRoom(StandIns.viewWithText(rooms.getWindow().getDecorView(), "Hikers"))));
		FindCircleTest.tapRow(rooms, "Hikers");
		Activity room = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(room), room instanceof GroupChatActivity);
		sendPicture(bob, roomId, "q1");
		assertTrue(StandIns.runUntil(15000, () -> ((ChatBaseActivity) room).adapter.getCount() == 1));
		// beside his picture the room shows his 群昵称 after his name
		assertTrue(StandIns.texts(room.findViewById(R.id.base_chat_rlv)).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(StandIns.viewWithText(room.findViewById(R.id.base_chat_rlv), "Bob   Guide"))));
		room.findViewById(R.id.titlebar_right_button).performClick();
		Activity roomMembers = StandIns.nextScreen(15000);
		roomMembers.findViewById(R.id.titlebar_right_button).performClick();
		screen = StandIns.nextScreen(15000);
		// her 我的群昵称 is kept: the settings, reopened, show it in its row
		CreateCircleTest.tap(screen, ((ListViewWithoutScroll) screen.findViewById(R.id.chatsetings_lvws)).getItemView(2));
		Activity input = StandIns.nextScreen(15000);
		((LabelEditView) input.findViewById(R.id.input_labelEV)).getEditText().setText("Scout");
		CreateCircleTest.tap(input, input.findViewById(R.id.input_ok_btn));
		shadowOf(screen).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
		assertTrue(StandIns.runUntil(15000, () -> standIns.backend.records("muc").toString().contains("Scout") && !LoadingHint.shown));
		screen.onBackPressed();
		StandIns.runUntil(500, () -> false);
		CreateCircleTest.tap(roomMembers, roomMembers.findViewById(R.id.titlebar_right_button));
		Activity reopened = screen = StandIns.nextScreen(15000);
		View alias = ((ListViewWithoutScroll) reopened.findViewById(R.id.chatsetings_lvws)).getItemView(2).findViewById(R.id.chatsetting_item_text2);
		assertTrue(StandIns.texts(reopened).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(alias) && "Scout".equals(((TextView) alias).getText().toString())));
		((ListViewWithoutScroll) screen.findViewById(R.id.chatsetings_lvws)).getItemView(4).performClick(); // 查找聊天记录
		Activity roomHistory = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(roomHistory).toString(), StandIns.runUntil(5000, () -> StandIns.texts(roomHistory.findViewById(R.id.titlebar)).contains("Hikers")));

		// its 清空聊天记录 takes the room's pictures too: one that bob sends after it opens alone, as 1/1
		roomHistory.onBackPressed();
		StandIns.runUntil(500, () -> false);
		((ListViewWithoutScroll) screen.findViewById(R.id.chatsetings_lvws)).getItemView(5).performClick(); // 清空聊天记录
		View ok = StandIns.viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(StandIns.runUntil(3000, () -> StandIns.hasRoom(ok)) && StandIns.clickShows(ok, "删除成功", 5000));
		for (Activity shown : new Activity[] { screen, roomMembers }) {
			shown.onBackPressed();
			StandIns.runUntil(500, () -> false);
		}
		sendPicture(bob, roomId, "q2");
		View[] picture = new View[1];
		assertTrue(StandIns.runUntil(15000, () -> StandIns.hasRoom(picture[0] = StandIns.find(room.findViewById(R.id.base_chat_rlv), ContentLayout.class))));
		picture[0].performClick();
		Activity viewer = StandIns.nextScreen(5000);
		assertTrue(StandIns.texts(viewer).toString(), StandIns.texts(viewer).contains("1/1"));
	}

	private void sendPicture(StandInBackend.Account from, String roomId, String id) throws Exception {
		standIns.postAs(from, "chat-sendMessage", "nickname=Bob&message=" + java.net.URLEncoder.encode("[{\"msgid\":\"" + id + "\",\"receiver\":\"" + roomId
				+ "\",\"cType\":\"GroupChat\",\"odn\":\"1#0\",\"img\":{\"url\":\"http://" + standIns.backend.getHost() + "/p.png\"}}]", "UTF-8"));
	}
}
