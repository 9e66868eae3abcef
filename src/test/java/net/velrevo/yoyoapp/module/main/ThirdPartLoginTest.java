package net.velrevo.yoyoapp.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.openapi.UsersAPI;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in with Sina Weibo (its SDK stand-in answers as the user chooses): a cancel leaves the login page;
 * an accepted sign-in makes the account bound to the Weibo user and goes on to the profile step with the Weibo name.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartLoginTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		WeiboAuth.setResult(null);
		UsersAPI.setReply(null);
		standIns.stop();
	}

	@Test
	public void weiboSignInOfANewUserGoesOnToTheProfileStepWithTheWeiboName() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ListViewWithoutScroll others = (ListViewWithoutScroll) login.findViewById(R.id.login_other_login_type_lvws);
		others.getItemView(0).performClick();
		assertNull(StandIns.nextScreen(2000));

		StandIns.weiboAccepts("5550001", "weibo-token-1", "微博小明");
		others.getItemView(0).performClick();
		Activity step2 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step2), step2 instanceof RegisterStep02Activity);
		assertNotNull(standIns.backend.findAccount("third1_5550001"));
		assertTrue(StandIns.texts(step2).toString(), StandIns.texts(step2).contains("微博小明"));
		assertTrue(StandIns.texts(step2).toString(), StandIns.texts(step2).contains(step2.getString(R.string.female)));
		assertEquals("5550001", step2.getIntent().getStringExtra("thirdUserId"));
		// the account is bound once: binding it starts no second sign-in
		assertNull(StandIns.nextScreen(3000));
	}
}
