/*
 * Finishes the activity on the main thread once five minutes pass with no call to onActivity, and
 * shutdown cancels it.
 */
package net.velrevo.yoyoapp.common.zxing.qrcode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanner after five minutes without a scan. */
public class InactivityTimer {

	private static final long INACTIVITY_DELAY = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public InactivityTimer(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps only one pending finish and restarts the five minutes from this
		// call.
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
