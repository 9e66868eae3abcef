/*
 * Checks that the login screen refuses a missing password without opening a screen, and that an
 * account left after registration step one goes to step two with its name and id. The account is
 * seeded with status 0 and no nickname before the login screen is built.
 */
package net.velrevo.yoyoapp.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login page refuses an empty password; an account whose registration was left after step one goes on to step two. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
	public void emptyPasswordIsRefusedAndAnUnfinishedAccountGoesOnToRegisterStepTwo() throws Exception {
		// registered with step one only: no profile yet
		standIns.backend.addAccount("kate01", "secret1", null).status = 0;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((LabelEditView) login.findViewById(R.id.login_user_labelEditView)).getEditText().setText("kate01");
		login.findViewById(R.id.login_bnt).performClick();
		// The refusal shows as a floating text.
		assertTrue(StandIns.runUntil(3000, () -> StandIns.floatingTexts().contains(login.getString(R.string.please_input_password))));
		// Nothing may open within the wait; nextScreen then returns null.
		assertNull(StandIns.nextScreen(1000));

		((LabelEditView) login.findViewById(R.id.login_psw_labelEditView)).getEditText().setText("secret1");
		login.findViewById(R.id.login_bnt).performClick();
		Activity step2 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step2), step2 instanceof RegisterStep02Activity);
		assertEquals("kate01", step2.getIntent().getStringExtra("userName"));
		// The id handed on must be the backend's own id for the account.
		assertEquals(standIns.backend.findAccount("kate01").id, step2.getIntent().getStringExtra("userId"));
	}
}
