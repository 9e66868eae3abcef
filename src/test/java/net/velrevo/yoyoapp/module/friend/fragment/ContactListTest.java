package net.velrevo.yoyoapp.module.friend.fragment;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the friends tab flipped to its contacts face lists the friends the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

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
	public void contactsFaceListsTheFriends() throws Exception {
		standIns.friend("bob", "Bob");
		standIns.friend("carl", "Carl");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");

		main.mainTabLayout.findViewById(R.id.main_tab02).performClick();
		StandIns.runUntil(3000, () -> main.chatFragment.tempChatFragment != null && main.chatFragment.tempChatFragment.getView() != null);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(main.chatFragment.contactFragment.getView()).containsAll(Arrays.asList("Bob", "Carl"))));

		// her follows are those she follows, not her fans
		StandInBackend.Account alice = standIns.backend.findAccount("alice");
		standIns.postAs(alice, "relationship-concernUser", "isConcern=1&concernUserId=" + standIns.backend.addAccount("erin", "secret9", "Erin").id);
		standIns.postAs(standIns.backend.addAccount("dave", "secret9", "Dave"), "relationship-concernUser", "isConcern=1&concernUserId=" + alice.id);
		main.chatFragment.contactFragment.listView2.getItemView(0).performClick();
		android.app.Activity follows = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(follows).contains("Erin")));
		assertTrue(StandIns.texts(follows).toString(), !StandIns.texts(follows).contains("Dave"));
	}
}
