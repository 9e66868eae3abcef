/*
 * Seeds two friends and a third account. The logged-in account then blocks one friend and the
 * third account with relationship-putUserToBlacklist, and the test walks from the privacy settings
 * into the blacklist. It checks that the privacy screen counts two blocked users and that the
 * blacklist shows both names but not the unblocked friend. It then checks that unblocking the
 * friend leaves only the third account on the backend. clickRowShowing finds a view by its exact
 * text and clicks the nearest clickable view around it.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import backend.StandInBackend;

import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy settings' first row opens the blacklist, which lists the users the server holds as blocked. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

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
	public void privacyRowOpensTheBlacklistWithTheBlockedUsers() throws Exception {
		StandInBackend.Account bob = standIns.friend("bob", "Bob");
		standIns.friend("dave", "Dave");
		String carl = standIns.backend.addAccount("carl", "secret9", "Carl").id;
		// The blocking account is created here, before login, and posts one request naming both
		// ids separated by a comma.
		standIns.postAs(standIns.backend.addAccount("alice", "secret1", "alice"), "relationship-putUserToBlacklist", "forbiddenUserId=" + bob.id + "," + carl);
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Opens the privacy screen directly rather than through the tabs.
		ActivityLauncher.openActivity(main, PrivacySettingActivity.class);
		Activity privacy = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(privacy), privacy instanceof PrivacySettingActivity);
		assertTrue(StandIns.headsScreen(privacy.findViewById(net.velrevo.yoyoapp.R.id.titlebar)));
		// The privacy row shows the count followed by the ren string, so two blocked users give
		// "2" plus that string.
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(privacy).contains("2" + privacy.getString(net.velrevo.yoyoapp.R.string.ren))));

		clickRowShowing(privacy.getWindow().getDecorView(), "黑名单");
		Activity blacklist = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(blacklist), blacklist instanceof BlacklistActivity);
		assertTrue(StandIns.headsScreen(blacklist.findViewById(net.velrevo.yoyoapp.R.id.titlebar)));
		assertTrue(StandIns.runUntil(15000, () -> StandIns.texts(blacklist).containsAll(java.util.Arrays.asList("Bob", "Carl"))));
		// The second friend was never blocked, so its absence shows the list follows the blacklist
		// and not the friend list.
		assertTrue("a friend not blocked isn't listed", !StandIns.texts(blacklist).contains("Dave"));

		// unblocking Bob takes him off the server's blacklist
		blacklist.findViewById(net.velrevo.yoyoapp.R.id.titlebar_right_text_button).performClick();
		// A condition that never holds makes runUntil spend its whole second, giving the screen
		// time to change before the first friend's row is picked.
		StandIns.runUntil(1000, () -> false);
		clickRowShowing(blacklist.getWindow().getDecorView(), "Bob");
		// The second press of the same button, made after the pick, is what the backend check
		// below waits on.
		blacklist.findViewById(net.velrevo.yoyoapp.R.id.titlebar_right_text_button).performClick();
		assertTrue(standIns.backend.records("relationship").toString(),
				StandIns.runUntil(15000, () -> !standIns.backend.records("relationship").toString().contains("forbiddenUserId=" + bob.id + ",")));
		// The third account's entry must still be there, so only the picked user was removed.
		assertTrue(standIns.backend.records("relationship").toString().contains("forbiddenUserId=" + carl + ","));
	}

	/** Clicks the clickable row around the first view showing the given text. */
	static boolean clickRowShowing(View view, String text) {
		// Pre-order search: only a TextView whose whole text equals the given text counts; a
		// partial match does not.
		if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
			// Climbs from the match through its parents to the first view with a click listener,
			// so a click on a label reaches its row.
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					// Returns performClick's own result.
					return v.performClick();
				}
			}
		}
		// Without a match, or with no clickable ancestor, the children are searched in order; the
		// first successful click ends the search.
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (clickRowShowing(((android.view.ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// false when no view in this subtree matched and was clicked.
		return false;
	}
}
