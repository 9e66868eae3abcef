package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J36: a comment typed under a topic post, opened as the app opens one by id, is sent to the backend; who liked it is listed. */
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
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("postId", "p1");
		post.put("id", "p1");
		post.put("circleId", "c42");
		post.put("nickname", "Bob");
		post.put("isMember", 1);
		post.put("content", Collections.singletonMap("txt", "Who walks the ridge on Sunday?"));
		Map<String, Object> carol = new LinkedHashMap<String, Object>();
		carol.put("username", "300003");
		carol.put("nickname", "Carol");
		post.put("scoreList", Collections.singletonList(carol));
		standIns.backend.seed("topicPost-getPost", post);

		TopicPostCommentActivity.requestAndLaunch(main, "p1", "", 12, 1);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof TopicPostCommentActivity);
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Who walks the ridge on Sunday?")));

		View send = screen.findViewById(R.id.send_bottom_view);
		((EditText) send.findViewById(R.id.edittext)).setText("I will bring the map");
		send.findViewById(R.id.send_button).performClick();

		List<Map<String, Object>> sent = standIns.backend.records("post");
		assertTrue(StandIns.runUntil(15000, () -> !sent.isEmpty()));
		assertEquals("post-processPost", sent.get(0).get("action"));
		assertEquals("c42", sent.get(0).get("circleId"));
		assertTrue(String.valueOf(sent.get(0).get("body")), String.valueOf(sent.get(0).get("body")).contains("I will bring the map"));
		// opened again, the post's comments hold the new one
		TopicPostCommentActivity.requestAndLaunch(main, "p1", "", 12, 1);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).toString().contains("I will bring the map")));


		// the row of those who liked the post opens their list
		View liked = screen.findViewById(R.id.memberjoined_view);
		assertEquals(View.VISIBLE, liked.getVisibility());
		liked.performClick();
		Activity likers = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(likers), likers instanceof SupportMemberActivity);
	}
}
