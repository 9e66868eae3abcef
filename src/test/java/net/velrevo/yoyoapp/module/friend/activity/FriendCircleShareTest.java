/*
 * Posts a text from the friend circle's composer and checks what reaches the server. A long press
 * on the camera button opens the composer. A short text is refused without any post request, while
 * a longer one is recorded by the backend as a post. The friend circle, opened again, must then
 * list that post. Both sends use the same composer in order, so the empty record list after the
 * first one is what shows the refusal.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.send.activity.Send_DynamicShareActivity;
import net.velrevo.yoyoapp.common.send.ui.AddTextView;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text shared from the friend circle's composer reaches the server as a friend post. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleShareTest {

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
	public void textSharedFromFriendCircleReachesTheServer() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		main.findViewById(R.id.main_tab02).performClick();
		// Gives the chat tab half a second of looper time to build its fragment before that
		// fragment's title-bar button is used.
		StandIns.runUntil(500, () -> false);
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		Activity circle = StandIns.nextScreen(15000);
		// a long press on the camera button opens the text share composer
		circle.findViewById(R.id.titlebar_right_button).performLongClick();
		Activity composer = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(composer), composer instanceof Send_DynamicShareActivity);

		// under 15 Chinese characters' worth (30 byte units) is refused by the composer's own check
		((AddTextView) composer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("sunset at the pier");
		// The text set above is 18 ASCII characters, 18 of the 30 units needed, so this send must
		// be refused.
		composer.findViewById(R.id.titlebar_right_text_button).performClick();
		// A refusal has no event to wait for, so the loop just runs for 1.5 seconds before
		// checking that no post record arrived.
		StandIns.runUntil(1500, () -> false);
		assertTrue(standIns.backend.records("post").isEmpty());

		((AddTextView) composer.findViewById(R.id.edittext_veiw_root)).getEditText().setText("sunset over the pier tonight, the whole harbour glowing");
		composer.findViewById(R.id.titlebar_right_text_button).performClick();
		assertTrue(StandIns.runUntil(20000, () -> !standIns.backend.records("post").isEmpty()));
		assertTrue(standIns.backend.records("post").toString(), standIns.backend.records("post").toString().contains("the whole harbour glowing"));

		// the friend circle, opened again, lists her own post
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The first circle is finished and a new one is opened from the chat tab, so the posts
		// checked belong to the new instance.
		circle.finish();
		main.chatFragment.tempChatFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		FriendCircleActivity again = (FriendCircleActivity) StandIns.nextScreen(15000);
		// String.valueOf turns a post with null text into "null" instead of throwing during the
		// search.
		assertTrue(StandIns.runUntil(15000, () -> again.posts.stream().anyMatch(p -> String.valueOf(p.getTxt()).contains("the whole harbour glowing"))));
	}
}
