package net.velrevo.yoyoapp.module.friend.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

import com.example.refreshlistviewdemo.wRe.RefreshListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.common.SearchBarActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.searchbar.SearchBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The empty chat tab's search bar opens the search screen; a message another user sends reaches this user's app
 * (push, retrieve) and shows in the chat tab's recent list;
 * a long-pressed row's menu deletes or blocks that row's chat.
 */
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
		StandInBackend.Account[] friends = { standIns.friend("carol", "Carol"), standIns.friend("dave", "Dave") };
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(net.velrevo.yoyoapp.R.id.main_tab02).performClick();

		// with no chats yet the list still heads with its search bar, whose field has room and opens the search screen
		ListView list = main.chatFragment.tempChatFragment.refreshListView.getRefreshableView();
		assertTrue(StandIns.runUntil(20000, () -> StandIns.texts(list).contains("暂无消息")));
		View field = StandIns.viewWithText(list, "搜索");
		assertTrue(StandIns.hasRoom(field));
		field.performClick();
		Activity search = StandIns.nextScreen(5000);
		assertTrue(String.valueOf(search), search instanceof SearchBarActivity);
		search.onBackPressed();

		assertTrue(StandIns.runUntil(20000, () -> XmppUtils.isConnected() && FriendDb.isFriend(friends[1].id)));
		String message = "[{\"msgid\":\"m1\",\"receiver\":\"" + standIns.backend.findAccount("alice").id
				+ "\",\"cType\":\"SingleChat\",\"odn\":\"1#0\",\"txt\":\"hi alice\"}]";
		standIns.postAs(bob, "chat-sendMessage", "nickname=Bob&message=" + URLEncoder.encode(message, "UTF-8"));

		assertTrue(String.valueOf(StandIns.texts(main)), StandIns.runUntil(20000, () -> StandIns.texts(main).contains("Bob:hi alice")));
		// searched for, his message shows in the search screen's results, whose pull-down (nothing reloads them) leaves no
		// refreshing header held open
		StandIns.viewWithText(list, "搜索").performClick();
		Activity found = StandIns.nextScreen(5000);
		EditText key = ((SearchBar) found.findViewById(R.id.search_bar_view)).getEditView();
		key.setText("alice");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		RefreshListView results = found.findViewById(R.id.search_bar_list);
		assertTrue(StandIns.texts(found).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(results) && StandIns.texts(results).contains("hi alice")));
		StandIns.drag(found, results, false);
		StandIns.runUntil(1000, () -> false);
		assertFalse(results.isRefreshing());
		found.onBackPressed();

		// once friends, his post to the friend circle lights its dot
		standIns.postAs(bob, "relationship-makeFriends", "friendUserId=" + standIns.backend.findAccount("alice").id);
		standIns.postAs(bob, "post-processPost", "body=" + URLEncoder.encode("<bbs type=\"31\" pid=\"\"/>", "UTF-8"));
		assertTrue(StandIns.runUntil(20000, () -> main.chatFragment.tempChatFragment.hasNewFriendCircleMsg));

		// a long-pressed row's menu deletes or blocks that row's chat, the first row too
		for (StandInBackend.Account friend : friends) {
			message = message.replace("m1", "m" + friend.id);
			standIns.postAs(friend, "chat-sendMessage", "nickname=" + friend.nickname + "&message=" + URLEncoder.encode(message, "UTF-8"));
		}
		assertTrue(StandIns.runUntil(20000, () -> StandIns.texts(list).containsAll(Arrays.asList("Carol", "Dave"))));

		StandInBackend.Account second = longPress(list, 1, bob, friends[0], friends[1]);
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "屏蔽").performClick();
		assertTrue(StandIns.runUntil(15000, () -> new java.util.ArrayList<>(standIns.backend.records("relationship")).stream().anyMatch(r ->
				"relationship-putUserToBanlist".equals(r.get("action")) && second.id.equals(r.get("banUserId")))));
		// as a person does, the next row is pressed once the block's reply took the hint away and the list reloaded
		assertTrue(StandIns.runUntil(15000, () -> !LoadingHint.shown));
		StandIns.runUntil(1000, () -> false);

		StandInBackend.Account first = longPress(list, 0, bob, friends[0], friends[1]);
		StandIns.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
		assertTrue(StandIns.runUntil(5000, () -> !StandIns.texts(list).contains(first.nickname) && StandIns.texts(list).contains(second.nickname)
				&& TemporaryChatDb.queryTempMessage(null, first.id) == null));

		// a chat whose last message is a picture opens from its row
		message = message.replace("\"txt\":\"hi alice\"", "\"img\":{\"url\":\"http://" + standIns.backend.getHost() + "/p.png\"}").replace("msgid\":\"m", "msgid\":\"p");
		standIns.postAs(first, "chat-sendMessage", "nickname=" + first.nickname + "&message=" + URLEncoder.encode(message, "UTF-8"));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(list).contains("[图片]")));
		View row = StandIns.row(list, "[图片]");
		list.performItemClick(row, list.getPositionForView(row), 0);
		assertTrue(StandIns.nextScreen(15000) instanceof net.velrevo.yoyoapp.module.friend.activity.SingleChatActivity);
	}

	/** Holds a finger on the chat row shown at this index; answers whose chat it shows. */
	private static StandInBackend.Account longPress(ListView list, int index, StandInBackend.Account... people) {
		View row = list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_CANCEL, row.getX() + 1, row.getY() + 1, 0));
		return Arrays.stream(people).filter(f -> StandIns.texts(row).contains(f.nickname)).findFirst().get();
	}

	/** The search screen that the chat list's search bar opens, searching the words by the keyboard's search key. */
	private static Activity search(ListView list, String words) throws InterruptedException {
		StandIns.viewWithText(list, "搜索").performClick();
		Activity found = StandIns.nextScreen(5000);
		EditText key = ((SearchBar) found.findViewById(R.id.search_bar_view)).getEditView();
		key.setText(words);
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return found;
	}

	/** Draws the row as the screen does. */
	private static void draw(View row) {
		row.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(row.getWidth(), row.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
	}

	/** Searched for, a message shows among the results as the screen draws them, for two words side by side in it or a question mark. */
	@Test
	public void searchedWordsShowInTheFoundMessage() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		ListView list = main.chatFragment.tempChatFragment.refreshListView.getRefreshableView();
		assertTrue(StandIns.runUntil(20000, () -> XmppUtils.isConnected() && StandIns.viewWithText(list, "搜索") != null));
		String message = "[{\"msgid\":\"m1\",\"receiver\":\"" + standIns.backend.findAccount("alice").id
				+ "\",\"cType\":\"SingleChat\",\"odn\":\"1#0\",\"txt\":\"明天早上九点见?\"}]";
		standIns.postAs(bob, "chat-sendMessage", "nickname=Bob&message=" + URLEncoder.encode(message, "UTF-8"));
		assertTrue(String.valueOf(StandIns.texts(main)), StandIns.runUntil(20000, () -> StandIns.texts(main).contains("Bob:明天早上九点见?")));

		for (String words : new String[] { "明天 早上", "见?" }) {
			Activity found = search(list, words);
			RefreshListView results = found.findViewById(R.id.search_bar_list);
			assertTrue(StandIns.texts(found).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(results) && StandIns.texts(results).contains("明天早上九点见?")));
			View row = StandIns.row(results.getRefreshableView(), "明天早上九点见?");
			draw(row);
			assertTrue(StandIns.texts(row).toString(), StandIns.texts(row).contains("明天早上九点见?"));
			found.onBackPressed();
			StandIns.runUntil(500, () -> false);
		}
	}

	/**
	 * A found phrase that, with the one or two characters before it, is wider than its row's line shows whole, those
	 * characters cut, as the screen draws it with text measured as on a device.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void foundPhraseTooWideWithWhatComesBeforeItShowsWhole() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		String phrase = "明天早上九点在山脚下的停车场见面"; // alone it just fits the results row's line
		String[] said = { "哦" + phrase, "好的" + phrase };
		net.velrevo.yoyoapp.module.friend.been.ChatMessage chat = new net.velrevo.yoyoapp.module.friend.been.ChatMessage();
		chat.setUserName(bob.id);
		chat.setNickName("Bob");
		net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose.startChat(main, false, chat);
		Activity chatScreen = StandIns.nextScreen(15000);
		for (String text : said) {
			((EditText) chatScreen.findViewById(R.id.pv_edittext)).setText(text);
			chatScreen.findViewById(R.id.pv_send).performClick();
			StandIns.runUntil(300, () -> false);
		}
		chatScreen.onBackPressed();
		StandIns.runUntil(500, () -> false);
		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		ListView list = main.chatFragment.tempChatFragment.refreshListView.getRefreshableView();
		assertTrue(StandIns.runUntil(20000, () -> StandIns.viewWithText(list, "搜索") != null));

		Activity found = search(list, phrase);
		RefreshListView results = found.findViewById(R.id.search_bar_list);
		assertTrue(StandIns.texts(found).toString(), StandIns.runUntil(5000, () -> StandIns.hasRoom(results) && StandIns.texts(results).containsAll(Arrays.asList(said))));
		for (String text : said) {
			View row = StandIns.row(results.getRefreshableView(), text);
			draw(row);
			assertTrue(StandIns.texts(row).toString(), StandIns.texts(row).contains(phrase));
		}
	}
}
