package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the own impressions page shows how many friends tagged me, from the server's impressions of me. */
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

	private static Map<String, Object> impression(String id, String name) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		return item;
	}

	@Test
	public void ownImpressionsPageShowsTheFriendsWhoTaggedMe() throws Exception {
		standIns.backend.seed("impression-getImpressions", impression("1", "幽默"));
		standIns.backend.seed("impression-getImpressions", impression("2", "靠谱"));
		String alice = standIns.backend.addAccount("alice", "secret1", "alice").id;
		standIns.postAs(standIns.friend("bob", "Bob"), "impression-setFriendImpressions", "impressionId=1&friendUserId=" + alice);
		standIns.postAs(standIns.friend("carl", "Carl"), "impression-setFriendImpressions", "impressionId=1,2&friendUserId=" + alice);
		standIns.postAs(standIns.friend("dave", "Dave"), "impression-setFriendImpressions", "impressionId=2&friendUserId=" + alice);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		PersonalImpressionActivity.startFromUserItem(main, XmppUtils.getCurrentUser());
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalImpressionActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("3个好友给你添加了印象")));
		assertTrue(screen.findViewById(R.id.personal_impression_impressionView).getHeight() > 0);
	}
}
