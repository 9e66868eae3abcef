/*
 * Seeds one priced pack holding one face and opens the store from the logged-in main screen. The
 * test goes from the pack's row to its detail page, on to the purchase screen, and presses the buy
 * button. It checks that the floating text 支付失败 appears and that the first billing record names
 * the pack as objectId with type "6". It also checks that the purchase screen stays open.
 */
package net.velrevo.yoyoapp.module.facecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying a priced face pack sends the order to payment, which answers unpaid; the pack stays unbought. */
@RunWith(RobolectricTestRunner.class)
public class FacePurchaseTest {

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
	public void buyingAPricedPackEndsUnpaid() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		Map<String, Object> pack = new HashMap<String, Object>();
		pack.put("id", "f2");
		pack.put("name", "Lazy Dogs");
		// Both a normal and an honor price are set, so the pack is priced and its detail page is
		// expected to show 购买.
		pack.put("normalPrice", 2.0);
		pack.put("honorPrice", 1.0);
		Map<String, Object> face = new HashMap<String, Object>();
		face.put("id", "f2a");
		face.put("name", "yawn");
		pack.put("imageExpressionList", java.util.Collections.singletonList(face));
		standIns.backend.seed("imageExpression", pack);
		FaceCenterActivity.start(main);
		Activity store = StandIns.nextScreen(15000);
		assertTrue(StandIns.runUntil(15000, () -> StandIns.viewWithText(store.getWindow().getDecorView(), "Lazy Dogs") != null));
		android.view.View row = StandIns.viewWithText(store.getWindow().getDecorView(), "Lazy Dogs");
		// Climbs from the name's text view to the ancestor whose parent is the list, so the click
		// goes to the row itself.
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			row = (android.view.View) row.getParent();
		}
		row.performClick();

		Activity detail = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(detail), detail instanceof FaceDetailActivity);
		assertTrue(StandIns.texts(detail).toString(), StandIns.runUntil(15000, () -> StandIns.viewWithText(detail.getWindow().getDecorView(), "购买") != null));
		StandIns.viewWithText(detail.getWindow().getDecorView(), "购买").performClick();

		Activity purchase = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(purchase), purchase instanceof FacePurchaseActivity);
		// Waits until the buy button is shown before clicking it.
		assertTrue(StandIns.runUntil(15000, () -> purchase.findViewById(R.id.buy_number_btn).isShown()));
		purchase.findViewById(R.id.buy_number_btn).performClick();
		assertTrue(StandIns.floatingTexts().toString(), StandIns.runUntil(15000, () -> StandIns.floatingTexts().contains("支付失败")));
		// The first billing record is the order sent when the buy button was pressed.
		Map<String, Object> order = standIns.backend.records("billing").get(0);
		assertEquals("6", order.get("type"));
		assertEquals("f2", order.get("objectId"));
		assertFalse(purchase.isFinishing());
	}
}
