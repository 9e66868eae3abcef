package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J09: another user's zone shows his profile from the server; its action button follows him. */
@RunWith(RobolectricTestRunner.class)
public class PersonalZoneTest {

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
	public void zoneOfAnotherUserShowsHimAndFollowsHim() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		standIns.postAs(bob, "user-updateUserProfile", "nickname=Bobby Zone&gender=1&signature=hello from bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		PersonalZoneActivity.start(main, bob.id);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof PersonalZoneActivity);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(screen).contains("Bobby Zone")));
		assertTrue(StandIns.texts(screen).toString(), StandIns.texts(screen).contains("他的空间"));
		assertFalse(StandIns.texts(screen).toString(), StandIns.texts(screen).contains(screen.getString(R.string.whose_visit_me)));

		screen.findViewById(R.id.zone_top_action_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> !standIns.backend.records("relationship").isEmpty()));
		Map<String, Object> kept = standIns.backend.records("relationship").get(0);
		assertEquals("relationship-concernUser", kept.get("action"));
		assertEquals(bob.id, kept.get("concernUserId"));
		assertEquals("1", kept.get("isConcern"));

		// His profile's 话题 and 活动 rows open the topics and huodongs he joined.
		screen.findViewById(R.id.zone_top_bg).performClick();
		Activity info = StandIns.nextScreen(15000);
		for (String title : new String[] { "参与的话题", "参与的活动" }) {
			((ListViewWithoutScroll) info.findViewById(R.id.listview)).getItemView(title.equals("参与的话题") ? 4 : 5).performClick();
			Activity joined = StandIns.nextScreen(15000);
			assertTrue(StandIns.texts(joined).toString(), StandIns.texts(joined).contains(title));
		}
		// seen again, his zone knows he is followed
		PersonalZoneActivity.start(main, bob.id);
		Activity again = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(again).contains(again.getString(R.string.cancle_follow))));
	}
}
