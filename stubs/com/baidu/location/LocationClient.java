// Plain stand-in for the Baidu location SDK (the device's positioning, not available here):
// the place is the one a setting gives: setLocation(...) (e.g. from a test), else the system properties
// yoyo.location.lat, yoyo.location.lng and optionally yoyo.location.city, yoyo.location.province and
// yoyo.location.addr. start() and requestLocation() deliver that place to the registered listeners on
// the main thread; with no place set there is no fix and no listener is called.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation setLocation;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	/** Sets the place every client reports from now on; null clears it (then the properties apply). */
	public static void setLocation(BDLocation location) {
		setLocation = location;
	}

	/** The place a setting gives, or null when none is set. */
	public static BDLocation getSetLocation() {
		if (setLocation != null) {
			return setLocation;
		}
		String lat = System.getProperty("yoyo.location.lat");
		String lng = System.getProperty("yoyo.location.lng");
		if (lat == null || lng == null) {
			return null;
		}
		try {
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
					System.getProperty("yoyo.location.province"), System.getProperty("yoyo.location.city"),
					System.getProperty("yoyo.location.addr"));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	/** Delivers the set place once, if the client is started and a place is set. */
	public void requestLocation() {
		final BDLocation location = getSetLocation();
		if (!started || location == null) {
			return;
		}
		handler.post(() -> {
			if (started) {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}
}
