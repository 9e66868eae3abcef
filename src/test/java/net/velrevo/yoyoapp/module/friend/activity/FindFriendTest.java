package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J15: a nickname search on the find-friends page lists the users the server finds. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> user(String username, String nickname) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("username", username);
		user.put("nickname", nickname);
		return user;
	}

	@Test
	public void nicknameSearchListsTheFoundUsers() throws Exception {
		standIns.backend.seed("user", user("300001", "Bob One"));
		standIns.backend.seed("user", user("300002", "Bob Two"));
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ActivityLauncher.openActivity(main, FindFriendActivity.class);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof FindFriendActivity);
		FindFriendActivity find = (FindFriendActivity) screen;

		find.searchBar.refreshListView.onSearch(find.searchBar, "Bob");
		assertTrue(StandIns.runUntil(15000, () -> find.adapter != null && find.adapter.getCount() == 2));
		assertEquals("Bob One", ((UserItem) find.adapter.getItem(0)).getNickname());
		assertEquals("Bob Two", ((UserItem) find.adapter.getItem(1)).getNickname());
	}
}
