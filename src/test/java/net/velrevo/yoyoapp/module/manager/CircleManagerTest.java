package net.velrevo.yoyoapp.module.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity2;
import net.velrevo.yoyoapp.module.circle.activity.ManagerGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J32: the circle's host taps manage on its page and sees the manage menu with the circle's counts; the details page opens the managers group. */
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
		// the host and two who joined; one of them reports a post twice over
		standIns.postAs(bob, "circleMember-joinCircle", "circleId=c5");
		standIns.postAs(standIns.backend.addAccount("carl", "secret3", "Carl"), "circleMember-joinCircle", "circleId=c5");
		standIns.postAs(bob, "topicPost-report", "circleId=c5&postId=p1&type=1");
		standIns.postAs(bob, "topicPost-report", "circleId=c5&postId=p2&type=1");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		CircleDetailActivity.startCircleDetail(main, "c5", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("管理圈子")));
		detail.findViewById(R.id.other_view).performClick();
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(manager), manager instanceof CircleManagerActivity);
		boolean counts = StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("3") && StandIns.texts(manager).contains("2"));
		assertTrue(StandIns.texts(manager).toString(), counts);

		// the circle's details page opens its managers group, before any manager has loaded
		CircleDetailActivity2.startCircleDetail(main, "c5", 1);
		Activity details = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> details.findViewById(20 + 1) != null));
		details.findViewById(20 + 1).performClick();
		Activity managers = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(managers), managers instanceof ManagerGroupActivity);
		assertTrue(StandIns.texts(managers).toString(), StandIns.texts(managers).contains("管理团队"));
	}
}
