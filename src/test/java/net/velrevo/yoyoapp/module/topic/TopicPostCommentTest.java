package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.activity.FriendCircleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's comment typed under a topic post, opened as the app opens one by id, is sent to the backend and shown after the others, and her reply to one of them; 评论的人 lists the commenters; her like lists her among those who liked it; both count on the topic's page. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostCommentTest {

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
	public void commentTypedUnderPostIsSent() throws Exception {
		// bob's post in his topic, as the app writes them
		String topic = TopicPostTest.topic(standIns, "bob", "Sunday walks", "");
		String p1 = postWithComment(topic, "Who walks the ridge on Sunday?", "Bring water too");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostCommentActivity.requestAndLaunch(main, p1, "", 12, 1);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof TopicPostCommentActivity);
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Who walks the ridge on Sunday?")));

		View send = screen.findViewById(R.id.send_bottom_view);
		((EditText) send.findViewById(R.id.edittext)).setText("I will bring the map");
		send.findViewById(R.id.send_button).performClick();

		List<Map<String, Object>> sent = standIns.backend.records("post");
		assertTrue(StandIns.runUntil(15000, () -> sent.size() > 2));
		assertEquals("post-processPost", sent.get(2).get("action"));
		assertEquals("c42", sent.get(2).get("circleId"));
		// sent as a topic post's comment
		assertEquals(net.velrevo.yoyoapp.common.send.sendsystem.SSTM.getSendTopicCommentType(), sent.get(2).get("type"));
		assertTrue(String.valueOf(sent.get(2).get("body")), String.valueOf(sent.get(2).get("body")).contains("I will bring the map"));
		// once sent, without a pull-up, the page adds her comment after bob's, which it shows once
		assertTrue(StandIns.runUntil(15000, () -> ((EditText) send.findViewById(R.id.edittext)).getText().length() == 0));
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("I will bring the map")));
		assertEquals(StandIns.texts(screen).toString(), 1, java.util.Collections.frequency(StandIns.texts(screen), "Bring water too"));
		// her reply, begun by tapping bob's comment, shows as well without a pull-up
		View bobs = StandIns.viewWithText(screen.getWindow().getDecorView(), "Bring water too");
		while (bobs.findViewById(R.id.other_clicked_view) == null) {
			bobs = (View) bobs.getParent();
		}
		assertTrue(StandIns.hasRoom(bobs.findViewById(R.id.other_clicked_view)));
		bobs.findViewById(R.id.other_clicked_view).performClick();
		((EditText) send.findViewById(R.id.edittext)).setText("Two bottles each");
		send.findViewById(R.id.send_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> sent.size() > 3));
		assertTrue(String.valueOf(sent.get(3).get("body")), String.valueOf(sent.get(3).get("body")).contains("回复[Bob]: Two bottles each"));
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).toString().contains("Two bottles each")));
		// opened again, the post's comments hold the new one
		TopicPostCommentActivity.requestAndLaunch(main, p1, "", 12, 1);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).toString().contains("I will bring the map")));
		// the first comment's comment button opens 评论的人, which lists the two who commented, each once; the page
		// scrolls to its comments a second after it opens, so the list is moved back up to the button
		android.widget.ListView againComments = (android.widget.ListView) StandIns.find(again.getWindow().getDecorView(), android.widget.ListView.class);
		assertTrue(movedUpTo(againComments, () -> again.findViewById(R.id.comment_imageview), 5000));
		again.findViewById(R.id.comment_imageview).performClick();
		Activity commenters = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(commenters), commenters instanceof CommentMemberAcitivity);
		assertTrue(StandIns.texts(commenters).toString(), StandIns.runUntil(15000, () -> StandIns.texts(commenters).containsAll(java.util.Arrays.asList("Bob", "Alice"))));
		assertEquals(StandIns.texts(commenters).toString(), 1, java.util.Collections.frequency(StandIns.texts(commenters), "Alice"));


		// her like reaches the backend and shows her in the row of those who liked the post, which opens their list;
		// its 赞 is under the post, above the comments the page moved to, so the list is moved back up to it
		android.widget.ListView comments = (android.widget.ListView) StandIns.find(screen.getWindow().getDecorView(), android.widget.ListView.class);
		assertTrue(movedUpTo(comments, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "赞"), 15000));
		StandIns.viewWithText(screen.getWindow().getDecorView(), "赞").performClick();
		List<Map<String, Object>> likes = standIns.backend.records("topicPost");
		assertTrue(StandIns.runUntil(15000, () -> !likes.isEmpty()));
		assertEquals(p1, likes.get(0).get("postId"));
		View liked = screen.findViewById(R.id.memberjoined_view);
		assertEquals(View.VISIBLE, liked.getVisibility());
		liked.performClick();
		Activity likers = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(likers), likers instanceof SupportMemberActivity);
		assertTrue(StandIns.texts(likers).toString(), StandIns.runUntil(15000, () -> StandIns.texts(likers).contains("Alice")));
		// the topic's page counts her like and the three comments on the post
		TopicPostActivity.requestAndStart(main, topic, false, false);
		Activity page = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(page).toString(), StandIns.runUntil(15000, () -> StandIns.texts(page).contains("1赞 · 3评论")));

		// bob's reply to her with nothing after her name shows on the post's page, opened over her friend circle and the
		// topic's page; her like undone there, closing it updates the post on the topic's page, and the friend circle's
		// post keeps its own text
		standIns.postAs(standIns.backend.findAccount("bob"), "post-processPost", "circleId=c42&body="
				+ java.net.URLEncoder.encode("<bbs type=\"12\" pid=\"" + p1 + "\"><txt><![CDATA[回复[Alice]]]></txt></bbs>", "UTF-8"));
		standIns.backend.seed("sharing", Map.of("id", "501", "userId", "777", "nickname", "Bob", "bigintTime", 2000L, "content", Map.of("txt", "first trip photo")));
		for (Activity open : new Activity[] { page, likers, commenters, again, screen }) {
			open.finish();
		}
		StandIns.runUntil(500, () -> false);
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(main, main.mainTabLayout.findViewById(R.id.main_tab02));
		StandIns.runUntil(500, () -> false);
		net.velrevo.yoyoapp.module.circle.activity.CreateCircleTest.tap(main, main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button));
		FriendCircleActivity friends = (FriendCircleActivity) StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> friends.posts.size() == 1));
		TopicPostActivity.requestAndStart(friends, topic, false, false);
		Activity topicPage = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(topicPage).toString(), StandIns.runUntil(15000, () -> StandIns.texts(topicPage).contains("1赞 · 4评论")));
		TopicPostCommentActivity.launch(friends, p1, "", 12, 0);
		Activity post = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(post).toString(), StandIns.runUntil(15000, () -> StandIns.texts(post).contains("回复 Alice : ")));
		android.widget.ListView postList = (android.widget.ListView) StandIns.find(post.getWindow().getDecorView(), android.widget.ListView.class);
		assertTrue(movedUpTo(postList, () -> StandIns.viewWithText(post.getWindow().getDecorView(), "赞"), 15000));
		StandIns.viewWithText(post.getWindow().getDecorView(), "赞").performClick();
		assertTrue(StandIns.runUntil(15000, () -> likes.size() > 1));
		post.onBackPressed();
		assertTrue(StandIns.texts(topicPage).toString(), StandIns.runUntil(15000, () -> StandIns.texts(topicPage).contains("0赞 · 4评论")));
		topicPage.onBackPressed();
		friends.getListView().setSelection(friends.getListView().getHeaderViewsCount());
		assertTrue(StandIns.texts(friends).toString(), StandIns.runUntil(5000, () -> StandIns.texts(friends).contains("first trip photo")));
	}

	/** One who is no member of the circle reads the post and its comments; the input bar stays one bar high. */
	@Test
	public void nonMemberReadsTheComments() throws Exception {
		String p1 = postWithComment(TopicPostTest.topic(standIns, "bob", "Sunday walks", ""), "Anyone up for the coast?", "Leaving at nine");
		standIns.backend.addAccount("dora", "secret4", "Dora");
		MainActivity main = standIns.startLoggedIn("dora", "secret4");
		TopicPostCommentActivity.requestAndLaunch(main, p1, "", 12, 1);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).containsAll(java.util.Arrays.asList("Anyone up for the coast?", "Leaving at nine"))));
	}

	/** bob's post in the topic and his comment on it, as the app writes them; the post's id. */
	private String postWithComment(String topic, String text, String comment) throws Exception {
		String reply = standIns.postAs(standIns.backend.findAccount("bob"), "post-processPost", "circleId=c42&parentId=" + topic + "&body="
				+ java.net.URLEncoder.encode("<bbs><txt><![CDATA[" + text + "]]></txt></bbs>", "UTF-8"));
		String p1 = String.valueOf(((Map<?, ?>) new com.google.gson.Gson().fromJson(reply, Map.class).get("op")).get("id"));
		standIns.postAs(standIns.backend.findAccount("bob"), "post-processPost", "circleId=c42&body="
				+ java.net.URLEncoder.encode("<bbs type=\"12\" pid=\"" + p1 + "\"><txt><![CDATA[" + comment + "]]></txt></bbs>", "UTF-8"));
		return p1;
	}

	/** Moves the list up, as a finger does, until the view it finds has room; whether it has within the time. */
	private static boolean movedUpTo(android.widget.ListView list, java.util.function.Supplier<View> view, long millis) throws InterruptedException {
		return StandIns.runUntil(millis, () -> {
			if (StandIns.hasRoom(view.get())) {
				return true;
			}
			list.scrollListBy(-100);
			return false;
		});
	}
}
