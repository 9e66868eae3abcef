package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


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

	@Test
	public void nicknameSearchListsTheFoundUsers() throws Exception {
		standIns.backend.addAccount("bob2", "secret9", "Bob Two");
		standIns.backend.addAccount("bob1", "secret9", "Bob One");
		standIns.backend.addAccount("carl", "secret9", "Carl");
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
