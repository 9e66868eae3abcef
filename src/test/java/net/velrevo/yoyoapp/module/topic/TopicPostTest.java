package net.velrevo.yoyoapp.module.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.activity.Send_TopicPostSendActivity;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J35: a topic opened as the app opens one by id shows its seeded posts, its title-bar menu, and a post written from its bottom bar is sent into it. */
@RunWith(RobolectricTestRunner.class)
public class TopicPostTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	public static Map<String, Object> post(String id, int floor, String nickname, String text) {
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("id", id);
		post.put("topicId", "t7");
		post.put("floorIndex", floor);
		post.put("nickname", nickname);
		post.put("userId", "u" + id);
		post.put("createTime", "2026-12-01 10:00");
		post.put("content", Collections.singletonMap("txt", text));
		return post;
	}

	@Test
	public void topicShowsItsPostsAndTakesANewOne() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		list.put("topicId", "t7");
		list.put("circleId", "c42");
		list.put("circleName", "Hikers");
		list.put("isMember", 1);
		list.put("memberType", 1);
		list.put("isTopicMember", 1);
		list.put("postList", Arrays.asList(post("p1", 0, "Bob", "Who walks the ridge on Sunday?"),
				post("p2", 1, "Carol", "Count me in for the ridge")));
		standIns.backend.seed("topicPost-getPostList", list);

		TopicPostActivity.requestAndStart(main, "t7", false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof TopicPostActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Count me in for the ridge")));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).contains("Who walks the ridge on Sunday?"));

		// the title bar's menu button opens the topic's menu
		View menuButton = screen.findViewById(R.id.titlebar_right_button);
		assertEquals(View.VISIBLE, menuButton.getVisibility());
		menuButton.performClick();
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(StandIns.texts(menu).toString(), StandIns.texts(menu).containsAll(Arrays.asList("只看楼主", "参与的人", "推荐给好友")));
		StandIns.viewWithText(menu, "参与的人").performClick();
		Intent members = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(JoinTopicMemberActivity.class.getName(), members.getComponent().getClassName());
		assertEquals("t7", members.getStringExtra("id"));

		View speak = screen.findViewById(R.id.bottom_view).findViewById(R.id.other_view);
		assertTrue(StandIns.texts(speak).contains("发言"));
		speak.performClick();
		Activity composer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(composer), composer instanceof Send_TopicPostSendActivity);
		((AddTextView) composer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("I can drive two people to the ridge at eight");
		composer.findViewById(R.id.titlebar_right_text_button).performClick();

		List<Map<String, Object>> sent = standIns.backend.records("post");
		assertTrue(StandIns.runUntil(15000, () -> !sent.isEmpty()));
		assertEquals("post-processPost", sent.get(0).get("action"));
		assertEquals("t7", sent.get(0).get("parentId"));
		assertEquals("c42", sent.get(0).get("circleId"));
		assertTrue(String.valueOf(sent.get(0).get("body")), String.valueOf(sent.get(0).get("body")).contains("I can drive two people"));
		Activity back = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(back), back instanceof TopicPostActivity);
		// opened again, the topic's page holds the new post with its text
		TopicPostActivity.requestAndStart(main, "t7", false, false);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("I can drive two people to the ridge at eight")));
	}
}
