/*
 * Drives the settings flow from the fourth main tab to the account screen, binds a Sina Weibo
 * account through the SDK classes WeiboAuth and UsersAPI, then unbinds it through a confirmation
 * dialog. After each step it checks three things: the Sina row's text, the records the backend
 * kept under setting, and the token that TokenSqilte holds for the current user under code 1. The
 * helpers rows, sinaRow and kept read the account list and the backend records. The SDK replies
 * are static, so stopStandIns clears them before the next test.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.common.db.TokenSqilte;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.ui.ListViewWithoutScroll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * In settings: the account screen binds a Sina Weibo account (its SDK stand-in answers as the user accepts),
 * shows it bound, and unbinds it again after the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		// WeiboAuth and UsersAPI hold their answers statically; clearing both keeps one test's
		// answer out of the next.
		WeiboAuth.setResult(null);
		UsersAPI.setReply(null);
		standIns.stop();
	}

	@Test
	public void weiboAccountIsBoundThenUnboundFromTheAccountScreen() throws Exception {
		MainActivity main = standIns.startLoggedIn("kim01", "secret1");
		main.findViewById(R.id.main_tab04).performClick();
		main.meFragment.getView().findViewById(R.id.titlebar_right_button).performClick();
		// nextScreen waits up to 15 s for the screen the click starts.
		Activity settings = StandIns.nextScreen(15000);
		// The settings view with id 20 + 0 opens the account screen, as the instanceof check below
		// confirms.
		settings.findViewById(20 + 0).performClick();
		Activity account = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(account), account instanceof AccountSettingActivity);
		// The Sina row must first read not bound. sinaRow gives null until the rows exist;
		// equals(null) is then false, so the wait keeps going.
		assertTrue(StandIns.runUntil(15000, () -> account.getString(R.string.not_binding).equals(sinaRow(account))));
		// 账号设置 heads its screen, its rows below
		assertTrue(StandIns.headsScreen(account.findViewById(R.id.account_setting_titlebar)));
		// its rows (the 身份认证 rows' layout) show no unmet-condition mark: no condition stands behind them
		for (int i = 0; rows(account).getItemView(i) != null; i++) {
			assertTrue(StandIns.hasRoom(rows(account).getItemView(i)) && !rows(account).getItemView(i).findViewById(R.id.status_left_icon).isShown());
		}

		// Primes the Weibo answer before the click: uid 5550002, a token and a nickname. The bind
		// record must then carry the uid and the nickname.
		StandIns.weiboAccepts("5550002", "weibo-token-2", "微博小金");
		assertTrue(StandIns.hasRoom(rows(account).getItemView(1)));
		// Row 1 is the Sina row; clicking it while it is not bound leads to the bound state
		// checked next.
		rows(account).getItemView(1).performClick();
		assertTrue(StandIns.runUntil(15000, () -> account.getString(R.string.already_binding).equals(sinaRow(account))));
		Map<String, Object> bind = kept("setting-bindThirdPartUsername");
		assertEquals("5550002", bind.get("thirdPartUsername"));
		assertEquals("微博小金", bind.get("thirdPartNickname"));
		assertEquals(standIns.backend.findAccount("kim01").id, bind.get("userId"));
		// A token for the current user under code 1, the same code that kept() matches, must exist
		// once binding is done.
		assertNotNull(TokenSqilte.queryOne(XmppUtils.getCurrentUserName(), 1));

		// The same row, now bound, opens a ConfirmDialog; its yes button is taken from the latest
		// dialog shown.
		rows(account).getItemView(1).performClick();
		((ConfirmDialog) ShadowDialog.getLatestDialog()).getYesButton().performClick();
		assertTrue(StandIns.runUntil(15000, () -> account.getString(R.string.not_binding).equals(sinaRow(account))));
		String kim = standIns.backend.findAccount("kim01").id;
		// Unbinding must leave no setting record for this user of any action. The list is copied
		// first because records returns a list the backend keeps adding to.
		assertTrue(standIns.backend.records("setting").toString(), new java.util.ArrayList<>(standIns.backend.records("setting")).stream().noneMatch(r -> kim.equals(r.get("userId"))));
		assertNull(TokenSqilte.queryOne(XmppUtils.getCurrentUserName(), 1));
	}

	/**
	 * Casts the account list to ListViewWithoutScroll, whose getItemView returns the row at an
	 * index, or null past the end.
	 */
	static ListViewWithoutScroll rows(Activity account) {
		return (ListViewWithoutScroll) account.findViewById(R.id.account_setting_listview);
	}

	/** The Sina row's binding text, or null while the rows are not shown. */
	static String sinaRow(Activity account) {
		// Index 1 is the Sina row.
		View row = rows(account).getItemView(1);
		return row == null ? null : ((TextView) row.findViewById(R.id.status_add)).getText().toString();
	}

	/** The Sina (code 1) record that the backend kept for this action. */
	private Map<String, Object> kept(String action) {
		// Scans a copy of the setting records for the first one with this action and thirdPartCode
		// 1. With none, it fails and prints every record kept.
		for (Map<String, Object> record : new java.util.ArrayList<>(standIns.backend.records("setting"))) {
			if (action.equals(record.get("action")) && "1".equals(record.get("thirdPartCode"))) {
				return record;
			}
		}
		throw new AssertionError(action + " not kept: " + standIns.backend.records("setting"));
	}
}
