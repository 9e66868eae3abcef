package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backend.StandInBackend;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.openapi.UsersAPI;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.InitActivity;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.LoginActivity;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.LabelEditView;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;
import net.velrevo.yoyoapp.util.Md5Digest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user who signed up with Sina Weibo only unbinds it from the account screen: the backend asks for the
 * app's own account first (-801), which the unbind screen sets (its checks and the backend's refusal shown); then
 * the bind is gone and the new name and password log in. Its own class: a test JVM starts fresh for it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnbindLastLoginTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		// The Weibo stubs hold replies through static setters, which StandIns.weiboAccepts fills;
		// clearing them here keeps them from reaching a later test in the same JVM.
		WeiboAuth.setResult(null);
		UsersAPI.setReply(null);
		standIns.stop();
	}

	@Test
	public void lastWeiboLoginIsUnboundOnceTheAccountHasItsOwnNameAndPassword() throws Exception {
		// Seeded so that taken_1 is already in use for the name clash later; the same account also
		// sends the third-party login request below.
		standIns.backend.addAccount("taken_1", "secret9", "Tak");
		// earlier, on another phone: Lin signed up with Weibo (the stand-in made and bound his account), then his profile
		standIns.postAs(standIns.backend.findAccount("taken_1"), "account-thirdPartLogin", "thirdPartCode=1&thirdPartUsername=5550003");
		StandInBackend.Account lin = standIns.backend.findAccount("third1_5550003");
		standIns.postAs(lin, "user-registerUser", "nickname=微博小林&gender=1&city=杭州");
		StandIns.weiboAccepts("5550003", "weibo-token-3", "微博小林");
		// setup runs the activity through create, start and resume, so the guide screen has been
		// started when nextScreen is called.
		Robolectric.buildActivity(InitActivity.class).setup();
		StandIns.watchGuide(StandIns.nextScreen(15000)).findViewById(R.id.nextBtn).performClick();
		((ListViewWithoutScroll) StandIns.nextScreen(15000).findViewById(R.id.login_other_login_type_lvws)).getItemView(0).performClick();
		Activity first = StandIns.nextScreen(15000);
		assertTrue(StandIns.texts(first).toString(), first instanceof MainActivity);
		MainActivity main = (MainActivity) first;
		main.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		StandIns.nextScreen(15000).findViewById(20 + 0).performClick();
		Activity account = StandIns.nextScreen(15000);
		// Polls because the Sina row's text is filled in after the account screen opens; the
		// unbind click is only valid once it shows the already-bound string.
		assertTrue(StandIns.runUntil(15000, () -> account.getString(R.string.already_binding).equals(AccountBindTest.sinaRow(account))));
		AccountBindTest.rows(account).getItemView(1).performClick();
		((ConfirmDialog) ShadowDialog.getLatestDialog()).getYesButton().performClick();
		Activity register = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(register), register instanceof UnbundlingRegisterActivity);
		assertTrue(StandIns.texts(register).toString(), StandIns.texts(register).contains("YoYo账号"));
		// Copied into a new list so the stream works on a snapshot; a setting record for this user
		// must exist here and be gone once the register succeeds.
		assertTrue(new java.util.ArrayList<>(standIns.backend.records("setting")).stream().anyMatch(r -> lin.id.equals(r.get("userId"))));

		// Despite the ids, these two fields take the new username and its password.
		EditText name = (EditText) register.findViewById(R.id.input_oldpassword);
		EditText password = (EditText) register.findViewById(R.id.input_newpassword);
		name.setText("lin_weibo");
		// Five characters, one fewer than the minimum named in the expected prompt, so the
		// screen's own check answers.
		password.setText("12345");
		register.findViewById(R.id.affirm_change_bnt).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.floatingTexts().contains("密码长度为6-20位")));
		// The length is valid but the name is the one seeded above, so the refusal comes from the
		// backend.
		name.setText("taken_1");
		password.setText("secret7");
		register.findViewById(R.id.affirm_change_bnt).performClick();
		assertTrue(StandIns.runUntil(5000, () -> StandIns.floatingTexts().contains("用户名已存在")));
		// Only the name changes; secret7 from the last try stays in the password field.
		name.setText("lin_weibo");
		register.findViewById(R.id.affirm_change_bnt).performClick();
		Activity done = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(done), done instanceof UnbundlingRegisterSuccessActivity);
		assertTrue(StandIns.texts(done).toString(), StandIns.texts(done).toString().contains("你的新帐号为lin_weibo"));
		// The same account object is now found under the new name, so the account was renamed, not
		// replaced.
		assertEquals(lin, standIns.backend.findAccount("lin_weibo"));
		// The backend keeps the MD5 hex of the password, so the expected value goes through
		// Md5Digest.
		assertEquals(Md5Digest.md5Hex("secret7"), lin.passwordMd5);
		assertTrue(standIns.backend.records("setting").toString(), new java.util.ArrayList<>(standIns.backend.records("setting")).stream().noneMatch(r -> lin.id.equals(r.get("userId"))));

		// A fresh login screen shows that the typed name and password alone log in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((LabelEditView) login.findViewById(R.id.login_user_labelEditView)).getEditText().setText("lin_weibo");
		((LabelEditView) login.findViewById(R.id.login_psw_labelEditView)).getEditText().setText("secret7");
		login.findViewById(R.id.login_bnt).performClick();
		assertTrue(StandIns.nextScreen(15000) instanceof MainActivity);
	}
}
