/*
 * Opens the invite chooser and taps its entry inside the weibo_list view. It then checks that the
 * app starts an SMS send intent carrying the invite text.
 */
package net.velrevo.yoyoapp.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inviting friends by SMS hands the invite text and link to the phone's SMS app. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest {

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
	public void smsInviteOpensTheSmsAppWithTheInvite() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		ThridPartChooseActivity.startInvite(main);
		Activity choose = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(choose), choose instanceof ThridPartChooseActivity);
		assertTrue(StandIns.texts(choose).toString(), StandIns.texts(choose).contains("手机短信"));

		choose.findViewById(R.id.weibo_list).findViewById(20 + 2).performClick();
		// The one-slot array lets the polling lambda hand the started intent out to the
		// assertions.
		final Intent[] sms = new Intent[1];
		// The intent may be started after the click returns, so the started activities are polled
		// until one appears.
		assertTrue(StandIns.runUntil(5000, () -> (sms[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
		// The data holds no number, so the recipients are left to the SMS app.
		assertEquals("smsto:", sms[0].getDataString());
		String body = sms[0].getStringExtra("sms_body");
		assertTrue(body, body.startsWith("我在用YoYo玩圈子，快来加入吧！http"));
	}
}
