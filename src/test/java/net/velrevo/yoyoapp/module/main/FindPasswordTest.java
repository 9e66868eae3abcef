/*
 * Covers the phone-based password reset and its refusals. The main test runs login, step one
 * (account and phone), step two (SMS code), step three (new password) and back to login, then logs
 * in; it keeps the login's ActivityController so the returning intent reaches the same login
 * screen. A second test checks step one when no account name is given, and a third that step two's
 * SMS receiver is unregistered once the screen closes.
 */
package net.velrevo.yoyoapp.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.ui.LabelEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A forgotten password reset through the bound phone's SMS code, then a login with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	/**
	 * Sets the text of the EditText inside the LabelEditView found by id.
	 */
	private static void type(Activity screen, int labelEditId, String text) {
		((LabelEditView) screen.findViewById(labelEditId)).getEditText().setText(text);
	}

	@Test
	public void passwordResetByPhoneCodeLetsTheNewPasswordLogIn() throws Exception {
		// The bound phone that the checks below compare against.
		standIns.backend.addAccount("frank01", "oldpass1", "Frank").mobile = "13800000001";
		// The controller is kept so newIntent can later hand the returning intent to this login
		// instance.
		ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = loginController.get();
		type(login, R.id.login_user_labelEditView, "frank01");
		login.findViewById(R.id.login_forget_psw_tv).performClick();
		Activity step1 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step1), step1 instanceof FindPasswordStep01Activity);
		// Step one is prefilled with the account name typed on the login screen.
		assertEquals("frank01", ((LabelEditView) step1.findViewById(R.id.find_accounts_step1_labelEditView)).getText().toString());

		// a phone that isn't the account's is refused with the server's message, the hint gone
		type(step1, R.id.find_password_step1_labelEditView, "13800000009");
		assertTrue(StandIns.clickShows(step1.findViewById(R.id.find_password_step1_bnt), "该手机号未绑定此账号", 15000));
		// The loading hint must be gone once the refusal has shown.
		assertTrue(StandIns.runUntil(15000, () -> !LoadingHint.shown));
		type(step1, R.id.find_password_step1_labelEditView, "13800000001");
		step1.findViewById(R.id.find_password_step1_bnt).performClick();
		Activity step2 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step2), step2 instanceof FindPasswordStep02Activity);

		// no code typed: refused; tapped again within that second, the refusal still shows its own second
		assertTrue(StandIns.clickShows(step2.findViewById(R.id.find_password_step2_ok_itBtn), step2.getString(R.string.please_input_testing_code), 3000));
		// Timeline: first refusal at 0 ms, second tap at 900 ms, check at 1100 ms; past the first
		// message's second, so the text found is the second tap's.
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		step2.findViewById(R.id.find_password_step2_ok_itBtn).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(StandIns.floatingTexts().contains(step2.getString(R.string.please_input_testing_code)));
		// a wrong code is refused; the one texted to the bound phone is taken
		((EditText) step2.findViewById(R.id.find_password_step2_testing_code_et)).setText("000000");
		assertTrue(StandIns.clickShows(step2.findViewById(R.id.find_password_step2_ok_itBtn), "验证码错误", 15000));
		((EditText) step2.findViewById(R.id.find_password_step2_testing_code_et)).setText(String.valueOf(standIns.backend.records("account").get(0).get("verifyCode")));
		step2.findViewById(R.id.find_password_step2_ok_itBtn).performClick();
		Activity step3 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step3), step3 instanceof FindPasswordStep03Activity);

		type(step3, R.id.find_password_step3_labelEditView, "newpass2");
		step3.findViewById(R.id.find_password_step3_ok_itBtn).performClick();
		// The result is ignored; if no start appears, back is null and the next line fails.
		StandIns.runUntil(15000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		// Delivered as a new intent to the existing login, whose password field must then hold the
		// new password.
		loginController.newIntent(back);
		assertEquals("newpass2", ((LabelEditView) login.findViewById(R.id.login_psw_labelEditView)).getInputText().toString());

		// Logging in with the prefilled values must reach MainActivity.
		login.findViewById(R.id.login_bnt).performClick();
		Activity main = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
	}

	@Test
	public void notBoundLinkWithNoAccountKeepsThePhoneCheck() throws Exception {
		// The account with a bound mobile that the wrong phone below is checked against.
		standIns.backend.addAccount("frank01", "oldpass1", "Frank").mobile = "13800000001";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Nothing is typed on login; step one's account field is cleared explicitly below.
		login.findViewById(R.id.login_forget_psw_tv).performClick();
		Activity step1 = StandIns.nextScreen(15000);

		// the link is refused while the account is empty; the phone is then still checked against the account
		type(step1, R.id.find_accounts_step1_labelEditView, "");
		assertTrue(StandIns.clickShows(step1.findViewById(R.id.find_password_step1_not_binded_tv), step1.getString(R.string.please_input_username), 3000));
		type(step1, R.id.find_accounts_step1_labelEditView, "frank01");
		type(step1, R.id.find_password_step1_labelEditView, "13800000009");
		assertTrue(StandIns.clickShows(step1.findViewById(R.id.find_password_step1_bnt), "该手机号未绑定此账号", 15000));
	}

	/**
	 * Counts receivers registered with the application whose filter has the SMS received action.
	 */
	private static int smsReceivers() {
		int count = 0;
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.getIntentFilter().hasAction("android.provider.Telephony.SMS_RECEIVED")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void codeScreenStopsListeningForTextsOnceClosed() throws Exception {
		standIns.backend.addAccount("frank01", "oldpass1", "Frank").mobile = "13800000001";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_user_labelEditView, "frank01");
		login.findViewById(R.id.login_forget_psw_tv).performClick();
		Activity step1 = StandIns.nextScreen(15000);
		type(step1, R.id.find_password_step1_labelEditView, "13800000001");
		step1.findViewById(R.id.find_password_step1_bnt).performClick();
		Activity step2 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step2), step2 instanceof FindPasswordStep02Activity);
		// Exactly one such receiver while step two is open.
		assertEquals(1, smsReceivers());

		// The title bar's back button closes step two; once it is destroyed, no SMS receiver may
		// remain.
		step2.findViewById(R.id.titlebar_left_button).performClick();
		assertTrue(StandIns.runUntil(5000, step2::isDestroyed));
		assertEquals(0, smsReceivers());
	}
}
