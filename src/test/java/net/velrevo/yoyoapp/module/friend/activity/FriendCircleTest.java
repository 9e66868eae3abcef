package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friend circle, opened from the chat tab's title bar, shows the friends' posts the server holds. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> post(String id, String nickname, String text, long time) {
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("id", id);
		post.put("userId", "777");
		post.put("nickname", nickname);
		post.put("bigintTime", time);
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("txt", text);
		post.put("content", content);
		return post;
	}

	@Test
	public void friendCircleFromChatTabShowsFriendsPosts() throws Exception {
		standIns.backend.seed("sharing", post("501", "Bob", "first trip photo", 2000L));
		standIns.backend.seed("sharing", post("502", "Bob", "second day at sea", 1000L));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// related to me: what others did to her own post
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		Map<String, Object> mine = post("601", "Alice", "sunset from the pier", 500L);
		mine.put("userId", standIns.backend.findAccount("alice").id);
		standIns.backend.seed("sharing", mine);
		// Carl's reply to her under Bob's post @s her (its at names her)
		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		standIns.postAs(carl, "post-processPost", "body=" + java.net.URLEncoder.encode("<bbs type=\"32\" pid=\"502\" at=\"" + mine.get("userId") + "\"><txt><![CDATA[回复[alice]: Count me in]]></txt></bbs>", "UTF-8"));
		standIns.postAs(bob, "sharing-votePost", "operate=1&postId=601");
		standIns.postAs(bob, "post-processPost", "body=<bbs type=\"32\" pid=\"601\"><txt><![CDATA[What a sky]]></txt></bbs>");
		standIns.postAs(bob, "sharing-votePost", "voteId=12&itemIds=3");
		main.findViewById(R.id.main_tab02).performClick();
		StandIns.runUntil(500, () -> false);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity circle = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(circle), circle instanceof FriendCircleActivity);
		FriendCircleActivity friends = (FriendCircleActivity) circle;
		assertTrue(StandIns.runUntil(15000, () -> friends.posts.size() == 3));
		assertTrue(StandIns.runUntil(5000, () -> StandIns.hasRoom(friends.getListView()) && StandIns.headsScreen(friends.getTitlebar())));
		// the header's related row counts Bob once, for his like and his comment, and Carl, and a tap on it (it has room at
		// the list's top, below the cover) opens what they did, newest first: Bob's comment and the post it was on, his like,
		// Carl's reply; a pull-up at its end brings no more, and 清空 leaves it empty
		assertTrue(friends.relatedLayout.getVisibility() + " " + friends.relatedCount.getText(), StandIns.runUntil(15000, () -> StandIns.hasRoom(friends.relatedLayout)
				&& "2人在@ 我、赞 过或回复 过我".equals(friends.relatedCount.getText().toString())));
		friends.relatedLayout.performClick();
		Activity related = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(related), related instanceof RelatedOfMeActivity);
		assertTrue(StandIns.texts(related).toString(), StandIns.runUntil(15000, () -> StandIns.texts(related).contains("What a sky")
				&& StandIns.texts(related).contains("sunset from the pier") && StandIns.texts(related).contains("回复[alice]: Count me in")));
		RelatedOfMeActivity mentions = (RelatedOfMeActivity) related;
		assertTrue(StandIns.pullUpToEnd(related, mentions.refreshListView, mentions.refreshListView.getRefreshableView(), mentions.itemList::size));
		assertEquals("[Bob, Bob, Carl]", mentions.itemList.stream().map(item -> item.getNickname()).collect(java.util.stream.Collectors.toList()).toString());
		assertTrue(StandIns.hasRoom(StandIns.viewWithText(related.getWindow().getDecorView(), "清空")));
		StandIns.viewWithText(related.getWindow().getDecorView(), "清空").performClick();
		assertTrue(StandIns.texts(related).toString(), StandIns.runUntil(15000, () -> StandIns.texts(related).contains("暂无与我相关的消息")));
		related.finish();
		friends.getListView().setSelection(friends.getListView().getHeaderViewsCount());
		assertTrue(StandIns.texts(circle).toString(), StandIns.runUntil(5000, () -> StandIns.texts(circle).contains("first trip photo")));
		friends.getListView().setSelection(friends.getListView().getHeaderViewsCount() + 1);
		assertTrue(StandIns.texts(circle).toString(), StandIns.runUntil(5000, () -> StandIns.texts(circle).contains("second day at sea")));

		// a post's 评 opens its page: the post and its comments alone (no other posts, likes or votes), her comment sent there among them
		friends.getListView().setSelection(friends.getListView().getHeaderViewsCount());
		StandIns.runUntil(500, () -> false);
		View row = StandIns.viewWithText(circle.getWindow().getDecorView(), "first trip photo");
		while (row.findViewById(62) == null) {
			row = (View) row.getParent();
		}
		assertTrue(StandIns.hasRoom(row.findViewById(62)));
		row.findViewById(62).performClick();
		Activity page = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(page).toString(), StandIns.runUntil(15000, () -> StandIns.texts(page).contains("first trip photo")));
		View send = page.findViewById(R.id.send_bottom_view);
		assertTrue(StandIns.hasRoom(send.findViewById(R.id.send_button)));
		EditText box = (EditText) send.findViewById(R.id.edittext);
		box.setText("Which beach was it?");
		send.findViewById(R.id.send_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> box.getText().length() == 0));
		assertTrue(StandIns.texts(page).toString(), StandIns.runUntil(15000, () -> StandIns.texts(page).contains("Which beach was it?")));
		ListView comments = (ListView) StandIns.find(page.getWindow().getDecorView(), ListView.class);
		assertEquals(StandIns.texts(page).toString(), 1, comments.getCount() - comments.getHeaderViewsCount() - comments.getFooterViewsCount());
		page.finish();

		friends.finish();

		// her friend Dana writes a post and Bob comments on it: reopened, the circle's row shows his comment; her 赞 there
		// and on a seeded post are kept on reopening
		StandInBackend.Account dana = standIns.friend("dana", "Dana");
		String written = standIns.postAs(dana, "post-processPost", "body=" + java.net.URLEncoder.encode("<bbs type=\"31\" pid=\"\"><txt><![CDATA[harbour lights]]></txt></bbs>", "UTF-8")).replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
		standIns.postAs(bob, "post-processPost", "body=" + java.net.URLEncoder.encode("<bbs type=\"32\" pid=\"" + written + "\"><txt><![CDATA[Lovely colours]]></txt></bbs>", "UTF-8"));
		FriendCircleActivity again = reopen(main, 4);
		View lights = row(again, "harbour lights", 0);
		assertTrue(StandIns.texts(lights).toString(), StandIns.texts(lights).contains("Bob:  Lovely colours"));
		for (String text : new String[] { "harbour lights", "first trip photo" }) {
			View liked = row(again, text, text.startsWith("h") ? 0 : 1);
			assertTrue(StandIns.hasRoom(liked.findViewById(61)));
			liked.findViewById(61).performClick();
			assertTrue(StandIns.texts(liked).toString(), StandIns.runUntil(15000, () -> StandIns.texts(liked).toString().contains("1赞")));
		}
		again.finish();
		FriendCircleActivity last = reopen(main, 4);
		for (String text : new String[] { "harbour lights", "first trip photo" }) {
			View kept = row(last, text, text.startsWith("h") ? 0 : 1);
			assertTrue(StandIns.texts(kept).toString(), StandIns.texts(kept).toString().contains("1赞") && StandIns.texts(kept).contains("alice"));
		}
		last.finish();

		// twelve posts, ten a page: the first load shows ten, a finger's pull-up at the end the other two, each once
		for (int i = 1; i <= 8; i++) {
			standIns.backend.seed("sharing", post("70" + i, "Bob", "older post " + i, 10L * i));
		}
		FriendCircleActivity paged = reopen(main, 10);
		assertTrue(StandIns.pullUpToEnd(paged, paged.refreshListView, paged.getListView(), paged.posts::size));
		assertEquals(12, paged.posts.size());
		assertEquals(12, paged.posts.stream().map(p -> p.getId()).distinct().count());
	}

	/** The friend circle opened again from the chat tab's title bar, this many posts loaded. */
	private static FriendCircleActivity reopen(MainActivity main, int count) throws Exception {
		StandIns.runUntil(500, () -> false);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		FriendCircleActivity circle = (FriendCircleActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> circle.posts.size() == count && StandIns.hasRoom(circle.getListView())));
		return circle;
	}

	/** The row (the view holding its 赞, id 61) of the post with this text, the list scrolled to its place. */
	private static View row(FriendCircleActivity circle, String text, int place) throws Exception {
		circle.getListView().setSelection(circle.getListView().getHeaderViewsCount() + place);
		StandIns.runUntil(500, () -> false);
		View row = StandIns.viewWithText(circle.getWindow().getDecorView(), text);
		while (row.findViewById(61) == null) {
			row = (View) row.getParent();
		}
		return row;
	}
}
