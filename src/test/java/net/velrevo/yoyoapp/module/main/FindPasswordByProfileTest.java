/*
 * Walks the password reset for an account with no phone: the login screen's forgotten-password
 * link, step one's link for unbound accounts, step two's profile rows answered one by one, and
 * step three's new password. The nickname and city rows open screens for a result, which answer()
 * checks by request code and answers with a prepared intent; the gender row uses a bottom dialog.
 * The test passes once the backend's stored MD5 matches the new password's.
 */
package net.velrevo.yoyoapp.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.StandInBackend;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.Md5Digest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** An account with no bound phone resets its password by answering its profile (nickname, gender, city). */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordByProfileTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private static void type(Activity screen, int labelEditId, String text) {
		((LabelEditView) screen.findViewById(labelEditId)).getEditText().setText(text);
	}

	@Test
	public void accountWithoutPhoneResetsByProfileAnswers() throws Exception {
		// No mobile is set on this account, so the reset must go through the profile questions;
		// the gender and city set here are the answers given later.
		StandInBackend.Account gina = standIns.backend.addAccount("gina01", "oldpass1", "Gina");
		gina.profile.put("gender", "0");
		gina.profile.put("city", "杭州");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_user_labelEditView, "gina01");
		login.findViewById(R.id.login_forget_psw_tv).performClick();
		Activity step1 = StandIns.nextScreen(15000);
		step1.findViewById(R.id.find_password_step1_not_binded_tv).performClick();
		FindPasswordStep02Activity step2 = (FindPasswordStep02Activity) StandIns.nextScreen(15000);
		// The unbound path passes no phone number to step two.
		assertEquals(null, step2.getIntent().getStringExtra("mobileNo"));

		ListViewWithoutScroll rows = (ListViewWithoutScroll) step2.findViewById(R.id.find_password_step2_lvws);
		// Row 1 opens the nickname input for a result, answered with the account's nickname.
		rows.getItemView(1).performClick();
		answer(step2, 170, new Intent().putExtra("text", "Gina"));
		rows.getItemView(2).performClick();
		((ListViewWithoutScroll) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_listview)).getItemView(1).performClick();
		rows.getItemView(3).performClick();
		answer(step2, 2304, new Intent().putExtra("city", "杭州"));
		step2.findViewById(R.id.find_password_step2_ok_itBtn).performClick();
		Activity step3 = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(step3), step3 instanceof FindPasswordStep03Activity);

		type(step3, R.id.find_password_step3_labelEditView, "newpass3");
		step3.findViewById(R.id.find_password_step3_ok_itBtn).performClick();
		String newMd5 = Md5Digest.md5Hex("newpass3");
		// The backend keeps the MD5 hex of the password, so the new one is compared in that form.
		assertTrue(StandIns.runUntil(15000, () -> newMd5.equals(standIns.backend.findAccount("gina01").passwordMd5)));
	}

	/**
	 * Checks that the screen's next start-for-result used requestCode, then delivers RESULT_OK
	 * with data to the screen.
	 */
	private static void answer(Activity step, int requestCode, Intent data) throws Exception {
		// The condition never holds and the result is ignored: the call only lets the click's
		// pending work run before the started intent is read.
		StandIns.runUntil(200, () -> false);
		IntentForResult started = shadowOf(step).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		// The application's next recorded start is taken and dropped.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(step).receiveResult(started.intent, Activity.RESULT_OK, data);
	}
}
