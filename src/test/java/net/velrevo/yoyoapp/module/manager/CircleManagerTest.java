package net.velrevo.yoyoapp.module.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.topic.TopicPostTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: the circle's host taps manage on its page and sees the manage menu with the circle's counts. */
@RunWith(RobolectricTestRunner.class)
public class CircleManagerTest {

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
	public void hostOpensManageMenuWithMemberAndReportCounts() throws Exception {
		StandInBackend.Account alice = standIns.backend.addAccount("alice", "secret1", "Alice");
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c5");
		circle.put("name", "Chess Club");
		circle.put("circleType", 1);
		circle.put("creatorId", alice.id);
		standIns.backend.seed("circle", circle);
		Map<String, Object> topic = new LinkedHashMap<String, Object>();
		topic.put("topicId", "t7");
		topic.put("circleId", "c5");
		topic.put("postList", java.util.Arrays.asList(TopicPostTest.post("p1", 0, "Bob", "Opening gambits on Friday"),
				TopicPostTest.post("p2", 1, "Bob", "Buy my old chess set")));
		standIns.backend.seed("topicPost-getPostList", topic);
		// the host and two who joined; both report the second post, one the first too
		StandInBackend.Account carl = standIns.backend.addAccount("carl", "secret3", "Carl");
		standIns.postAs(bob, "circleMember-joinCircle", "circleId=c5");
		standIns.postAs(carl, "circleMember-joinCircle", "circleId=c5");
		standIns.postAs(carl, "topicPost-report", "postId=p1&type=1");
		standIns.postAs(bob, "topicPost-report", "postId=p2&type=1");
		standIns.postAs(carl, "topicPost-report", "postId=p2&type=1");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		CircleDetailActivity.startCircleDetail(main, "c5", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("管理圈子")));
		detail.findViewById(R.id.other_view).performClick();
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(manager), manager instanceof CircleManagerActivity);
		boolean counts = StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("3") && StandIns.texts(manager).contains("2"));
		assertTrue(StandIns.texts(manager).toString(), counts);

		// the reports row lists the reported posts, the most reported with its count
		View row = StandIns.viewWithText(manager.getWindow().getDecorView(), "举报处理");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity tips = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(tips).toString(), StandIns.runUntil(15000, () -> StandIns.texts(tips).toString().contains("Buy my old chess set")));
		assertTrue(StandIns.texts(tips).toString(), StandIns.texts(tips).toString().contains("2人举报"));
	}
}
