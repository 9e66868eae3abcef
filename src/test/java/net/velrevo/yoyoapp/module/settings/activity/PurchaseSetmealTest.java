package net.velrevo.yoyoapp.module.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J52: buying a member package sends the order; no payment is made, so no membership is granted. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSetmealTest {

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
	public void packageOrderIsSentButNothingIsPaid() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		for (Object[] offered : new Object[][] { { "p3", 30.0 }, { "p4", 50.0 } }) {
			Map<String, Object> pack = new HashMap<String, Object>();
			pack.put("id", offered[0]);
			pack.put("price", offered[1]);
			standIns.backend.seed("billing-initPackage", pack);
		}

		Bundle bundle = new Bundle();
		bundle.putString("packageId", "p3");
		bundle.putString("month", "3");
		ActivityLauncher.startActivityWithBundle(main, PurchaseSetmealActivity.class, false, bundle);
		Activity purchase = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(purchase), purchase instanceof PurchaseSetmealActivity);
		assertTrue(StandIns.runUntil(10000, () -> StandIns.texts(purchase).contains("￥30.0元")));

		purchase.findViewById(R.id.setmeal_btn).performClick();
		assertTrue(StandIns.runUntil(10000, () -> standIns.backend.records("billing").size() == 3));
		Map<String, Object> order = standIns.backend.records("billing").get(2);
		assertEquals("billing-createOrder", order.get("action"));
		assertEquals("0", order.get("type"));
		assertEquals("p3", order.get("objectId"));
		// the order is made; the payment stand-in answers unpaid
		assertTrue(StandIns.runUntil(15000, () -> StandIns.floatingTexts().contains("支付失败")));
		assertNull(StandIns.nextScreen(2000));
	}
}
