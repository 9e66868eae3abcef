/*
 * Drives the location screen as a pick that returns a result. The logged-in main screen starts it
 * with a fixed device position, and the test waits until its reverseResult carries the matching
 * address. It then taps the map just above its centre and checks that the screen finishes with
 * RESULT_OK and an intent holding the address and both coordinates. The fixed position lives on
 * LocationClient and is cleared after each test, so later tests start without one.
 */
package net.velrevo.yoyoapp.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.StandIns;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.util.DisplayUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking a place: the map shows where I am with its address; tapping the address returns it. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

	private StandIns standIns;

	@Before
	public void startStandIns() throws Exception {
		standIns = StandIns.start();
	}

	@After
	public void stopStandIns() {
		LocationClient.setLocation(null);
		standIns.stop();
	}

	@Test
	public void myPlaceIsShownAndPicked() throws Exception {
		MainActivity main = standIns.startLoggedIn("alice", "secret1");
		// Set before the screen starts so that its first position is this one; the first two
		// numbers and the last text come back in the result extras below.
		LocationClient.setLocation(new BDLocation(22.5431, 114.0579, "广东省", "深圳市", "深圳市福田区福华一路"));
		Intent intent = new Intent(main, LocationActivity.class);
		intent.putExtra("search_flag", true);
		main.startActivityForResult(intent, 7);
		Activity map = StandIns.nextScreen(15000);
		// The type check and a non-null reverseResult are both needed before its address is read.
		assertTrue(StandIns.runUntil(10000, () -> map instanceof LocationActivity && ((LocationActivity) map).reverseResult != null
				&& "深圳市福田区福华一路".equals(((LocationActivity) map).reverseResult.getAddress())));

		View mapView = map.findViewById(R.id.bmapView);
		float x = mapView.getWidth() / 2f;
		// The tap point is 28dp plus 3 px above the map's vertical centre, not the centre itself.
		float y = mapView.getHeight() / 2f - DisplayUtils.dpToPx(28.0F) - 3;
		long t = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		StandIns.runUntil(2000, map::isFinishing);
		assertTrue(map.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		assertEquals("深圳市福田区福华一路", result.getStringExtra("locate_address"));
		// The default of 0 makes a missing extra fail rather than match, and 1e-6 allows only
		// rounding.
		assertEquals(22.5431, result.getDoubleExtra("addresslocationx", 0), 1e-6);
		assertEquals(114.0579, result.getDoubleExtra("addresslocationy", 0), 1e-6);
	}
}
