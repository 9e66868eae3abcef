package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Map;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: a remark name typed for a friend is sent to the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class FriendAliasTest {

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
	public void aliasTypedForAFriendIsKeptByTheServer() throws Exception {
		StandInBackend.Account bob = standIns.backend.addAccount("bob", "secret2", "Bob");
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ModifyTextActivity.launch(main, bob.id, "Bob", null, 10);
		Activity screen = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(screen), screen instanceof ModifyTextActivity);

		((LabelEditView) screen.findViewById(R.id.modify_new_editview)).getEditText().setText("Bobby");
		screen.findViewById(R.id.modify_bnt).performClick();

		assertTrue(StandIns.runUntil(15000, () -> screen.isFinishing()));
		Map<String, Object> kept = standIns.backend.records("relationship").get(0);
		assertEquals("relationship-updateUserFriendAlias", kept.get("action"));
		assertEquals(bob.id, kept.get("friendUserId"));
		assertEquals("Bobby", kept.get("alias"));
	}
}
