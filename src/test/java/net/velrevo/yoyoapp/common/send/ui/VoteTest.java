package net.velrevo.yoyoapp.common.send.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J37: a poll in a topic's post is voted on by picking an option and pressing the vote button. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void optionPickedInTopicPollIsVoted() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> poll = map("id", "v1", "title", "Where to?", "isMultiSelectable", 0,
				"items", Arrays.asList(map("id", "i1", "title", "Ridge"), map("id", "i2", "title", "Lake")));
		Map<String, Object> post = map("id", "p1", "topicId", "t7", "parentId", "t7", "floorIndex", 0, "nickname", "Bob",
				"content", map("txt", "Where shall we walk?", "avote", poll));
		standIns.backend.seed("topicPost-getPostList", map("topicId", "t7", "circleId", "c42", "isMember", 1,
				"postList", Arrays.asList(post)));

		TopicPostActivity.requestAndStart(main, "t7", false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "Lake") != null));
		String voteButton = screen.getString(R.string.radio_vote);

		StandIns.viewWithText(screen.getWindow().getDecorView(), voteButton).performClick();
		assertTrue(StandIns.floatingTexts().toString(), StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请选择投票项")));

		StandIns.viewWithText(screen.getWindow().getDecorView(), "Lake").performClick();
		StandIns.viewWithText(screen.getWindow().getDecorView(), voteButton).performClick();
		List<Map<String, Object>> votes = standIns.backend.records("topicPost");
		assertTrue(StandIns.runUntil(15000, () -> votes.size() > 1));
		Map<String, Object> vote = votes.get(1);
		assertEquals("topicPost-vote", vote.get("action"));
		assertEquals("i2", vote.get("itemIds"));
		assertEquals("v1", vote.get("voteId"));
		assertEquals("t7", vote.get("topicId"));
	}
}
