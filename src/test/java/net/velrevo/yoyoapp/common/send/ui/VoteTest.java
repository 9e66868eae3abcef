package net.velrevo.yoyoapp.common.send.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.ModerateTopicTest;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A poll in a topic's post is voted on by picking an option and pressing the vote button; the poll counts each user's vote. */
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

	@Test
	public void optionPickedInTopicPollIsVoted() throws Exception {
		// bob's topic with a poll, as the composer writes one
		String t7 = TopicPostTest.topic(standIns, "bob", "Where shall we walk?", "<vot mul=\"0\"><itm tle=\"Ridge\" /><itm tle=\"Lake &amp; woods\" /></vot>");
		standIns.postAs(standIns.backend.findAccount("bob"), "topicPost-vote", "itemIds=" + t7 + "-1&voteId=" + t7 + "&topicId=" + t7);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(screen.getWindow().getDecorView(), "Lake & woods") != null));
		String voteButton = screen.getString(R.string.radio_vote);

		StandIns.viewWithText(screen.getWindow().getDecorView(), voteButton).performClick();
		assertTrue(StandIns.floatingTexts().toString(), StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains("请选择投票项")));

		// she picks Ridge, takes it back, then picks Lake & woods
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Ridge").performClick();
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Ridge").performClick();
		StandIns.viewWithText(screen.getWindow().getDecorView(), "Lake & woods").performClick();
		StandIns.viewWithText(screen.getWindow().getDecorView(), voteButton).performClick();
		List<Map<String, Object>> votes = standIns.backend.records("topicPost");
		assertTrue(StandIns.runUntil(15000, () -> votes.size() > 1));
		Map<String, Object> vote = votes.get(1);
		assertEquals("topicPost-vote", vote.get("action"));
		assertEquals(t7 + "-2", vote.get("itemIds"));
		assertEquals(t7, vote.get("voteId"));
		assertEquals(t7, vote.get("topicId"));
		// the poll counts bob's vote beside hers, and shows so when opened again
		assertTrue(StandIns.texts(screen).toString(), StandIns.runUntil(15000, () -> java.util.Collections.frequency(StandIns.texts(screen), "1票 50%") == 2));
		TopicPostActivity.requestAndStart(main, t7, false, false);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(again).toString(), StandIns.runUntil(15000, () -> StandIns.texts(again).contains("1票 50%")));
		// back on her circle, its 发布帖子 composer's + 投票 opens the poll screen, its title bar naming it
		for (Activity back : java.util.Arrays.asList(again, screen)) {
			back.findViewById(R.id.titlebar_left_button).performClick();
		}
		ModerateTopicTest.filter(main, "发布帖子");
		View addPoll = StandIns.viewWithText(StandIns.nextScreen(15000).getWindow().getDecorView(), "+ 投票");
		assertTrue(StandIns.hasRoom(addPoll));
		addPoll.performClick();
		assertEquals("投票", ((TextView) StandIns.nextScreen(15000).findViewById(R.id.titlebar_title)).getText().toString());
	}
}
