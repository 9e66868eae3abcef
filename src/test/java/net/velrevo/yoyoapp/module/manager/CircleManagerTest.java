package net.velrevo.yoyoapp.module.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.activity.PrivateCircleJoininApplyActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.ui.UserItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J32: the circle's host taps manage on its page and sees the manage menu with the circle's counts, and accepts a join application. */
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
		Map<String, Object> circle = new LinkedHashMap<String, Object>();
		circle.put("id", "c5");
		circle.put("circleId", "c5");
		circle.put("name", "Chess Club");
		circle.put("circleType", 2);
		circle.put("memberType", 4);
		circle.put("hostId", "1");
		circle.put("creatorId", "1");
		circle.put("memberTeamCount", 17);
		circle.put("reportCount", 3);
		standIns.backend.seed("circle", circle);
		Map<String, Object> apply = new LinkedHashMap<String, Object>();
		apply.put("id", "r8");
		apply.put("circleId", "c5");
		apply.put("username", "u8");
		apply.put("nickname", "Dora");
		apply.put("reason", "a chess teacher");
		standIns.backend.seed("circleRoleApply", apply);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		CircleDetailActivity.startCircleDetail(main, "c5", 20, false);
		Activity detail = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.texts(detail).contains("管理圈子")));
		detail.findViewById(R.id.other_view).performClick();
		Activity manager = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(manager), manager instanceof CircleManagerActivity);
		boolean counts = StandIns.runUntil(15000, () -> StandIns.texts(manager).contains("17") && StandIns.texts(manager).contains("3"));
		assertTrue(StandIns.texts(manager).toString(), counts);

		// J32: 成员管理, then 申请加入 lists the join applications; 同意 answers one through the join-apply action
		((ListViewWithoutScroll) manager.findViewById(R.id.listview)).getItemView(1).performClick();
		Activity members = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(members).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(members.getWindow().getDecorView(), "申请加入") != null));
		View entry = StandIns.viewWithText(members.getWindow().getDecorView(), "申请加入");
		while (!(entry.getParent() instanceof ListViewWithoutScroll)) {
			entry = (View) entry.getParent();
		}
		entry.performClick();
		Activity applies = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(applies), applies instanceof PrivateCircleJoininApplyActivity);
		assertTrue(StandIns.texts(applies).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(applies.getWindow().getDecorView(), "Dora") != null));
		View row = StandIns.viewWithText(applies.getWindow().getDecorView(), "Dora");
		while (!(row instanceof UserItemView)) {
			row = (View) row.getParent();
		}
		((UserItemView) row).getContainer().performClick();
		View agree = null;
		Object windows = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View root : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
			agree = agree != null ? agree : StandIns.viewWithText(root, "同意");
		}
		agree.performClick();
		List<Map<String, Object>> answers = standIns.backend.records("circleMember");
		assertTrue(StandIns.runUntil(15000, () -> !answers.isEmpty() && StandIns.viewWithText(applies.getWindow().getDecorView(), "Dora") == null));
		assertEquals("circleMember-manageJoinApply", answers.get(answers.size() - 1).get("action"));
		assertEquals("r8", answers.get(answers.size() - 1).get("recordId"));
		assertEquals("1", answers.get(answers.size() - 1).get("manageType"));
	}
}
