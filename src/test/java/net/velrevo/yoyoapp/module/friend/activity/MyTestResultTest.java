package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13: the connections-test row of one's own profile lists the test records the server keeps for the user
 * (the tests themselves are cocos2d-x games that can't run here).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTestResultTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> record(String userId, String nickname, int shortestRelation, int resultCount) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("userId", userId);
		record.put("nickname", nickname);
		record.put("shortestRelation", shortestRelation);
		record.put("resultCount", resultCount);
		record.put("createTime", "2026-12-01 10:00");
		return record;
	}

	@Test
	public void connectionsTestRecordsAreListed() throws Exception {
		standIns.backend.seed("user", record("300001", "Bob", 2, 5));
		standIns.backend.seed("user", record("300002", "Carol", 0, 0));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		PersonalInfoActivity.start(main, XmppUtils.getCurrentUser());
		Activity info = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(info), info instanceof PersonalInfoActivity);
		View row = StandIns.viewWithText(info.getWindow().getDecorView(), "人脉测试");
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof MyTestResultActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Bob")
				&& StandIns.texts(screen).contains("Carol")));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).contains("通过2个人认识,共有5条人脉关系"));
		assertTrue(StandIns.texts(screen).toString(),
				StandIns.texts(screen).contains("你的好友还不够多，找不到跟ta的人脉，多加些好友再试试吧。"));
	}
}
