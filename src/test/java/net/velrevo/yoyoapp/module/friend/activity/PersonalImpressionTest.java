package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the own impressions page shows how many friends tagged me, from the server's impressions of me; the friends to tag are listed by letter. */
@RunWith(RobolectricTestRunner.class)
public class PersonalImpressionTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static Map<String, Object> impression(String id, String name, int count) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		item.put("count", count);
		return item;
	}

	@Test
	public void ownImpressionsPageShowsTheFriendsWhoTaggedMe() throws Exception {
		Map<String, Object> impressions = new LinkedHashMap<String, Object>();
		impressions.put("impressions", Arrays.asList(impression("1", "幽默", 2), impression("2", "靠谱", 1)));
		impressions.put("totalImpressionFriendsCount", 3);
		impressions.put("isFriend", false);
		standIns.backend.seed("impression", impressions);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		PersonalImpressionActivity.startFromUserItem(main, XmppUtils.getCurrentUser());
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalImpressionActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("3个好友给你添加了印象")));
		assertTrue(screen.findViewById(R.id.personal_impression_impressionView).getHeight() > 0);

		// the friends to tag, from the add-friend page's impressions row: all friends
		Map<String, Object> bob = new LinkedHashMap<String, Object>();
		bob.put("username", "300001");
		bob.put("nickname", "Bob");
		bob.put("nicknameFirstLetter", "b");
		bob.put("impressions", Arrays.asList(impression("1", "幽默", 1)));
		standIns.backend.seed("impression", bob);
		ActivityLauncher.openActivity(main, FindFriendActivity.class);
		StandIns.nextScreen(15000).findViewById(20 + 3).performClick();
		StandIns.nextScreen(15000).findViewById(20).performClick();
		Activity friends = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(friends), friends instanceof HaveImpressionFriendListActivity);
		assertTrue(StandIns.texts(friends).toString(), StandIns.runUntil(15000, () -> StandIns.texts(friends).contains("Bob")
				&& StandIns.texts(friends).contains("B")));
	}
}
