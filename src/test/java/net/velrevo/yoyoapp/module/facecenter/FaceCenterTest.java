package net.velrevo.yoyoapp.module.facecenter;

import static org.junit.Assert.assertEquals;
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

/** J26: the emoji store lists the face packs the server offers. */
@RunWith(RobolectricTestRunner.class)
public class FaceCenterTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		standIns.stop();
	}

	private void pack(String id, String name, double price) {
		Map<String, Object> pack = new HashMap<String, Object>();
		pack.put("id", id);
		pack.put("name", name);
		pack.put("normalPrice", price);
		standIns.backend.seed("imageExpression", pack);
	}

	@Test
	public void storeListsTheOfferedFacePacks() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		pack("f1", "Happy Cats", 0);
		pack("f2", "Lazy Dogs", 2);
		FaceCenterActivity.start(main);
		Activity store = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(store), store instanceof FaceCenterActivity);

		assertTrue(String.valueOf(StandIns.texts(store)), StandIns.runUntil(15000,
				() -> StandIns.texts(store).contains("Happy Cats") && StandIns.texts(store).contains("Lazy Dogs")));

		// 我的表情 lists the free pack she took, not the priced one
		standIns.postAs(standIns.backend.findAccount("alice"), "imageExpression-getImageExpressionPackageUrl", "packageId=f1");
		store.findViewById(R.id.titlebar_right_text_button).performClick();
		Activity mine = StandIns.nextScreen(15000);
		assertTrue(String.valueOf(mine), mine instanceof MyFaceActivity);
		assertTrue(String.valueOf(StandIns.texts(mine)), StandIns.runUntil(15000,
				() -> StandIns.texts(mine).contains("Happy Cats")));
		assertTrue(StandIns.texts(mine).toString(), !StandIns.texts(mine).contains("Lazy Dogs"));
		// a pull down loads the first page again in place of the shown one
		MyFaceActivity faces = (MyFaceActivity) mine;
		long t = android.os.SystemClock.uptimeMillis();
		faces.refreshListView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 900; y += 120) {
			faces.refreshListView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		faces.refreshListView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
		assertTrue(faces.refreshListView.isRefreshing());
		assertTrue(StandIns.runUntil(15000, () -> !faces.refreshListView.isRefreshing()));
		assertEquals(String.valueOf(StandIns.texts(mine)), 1, java.util.Collections.frequency(StandIns.texts(mine), "Happy Cats"));
	}
}
