package net.velrevo.yoyoapp.module.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Starts locating the device as soon as it is made and reports each fix to its callback, until
 * stop() or release().
 */
public class LocationHelper implements BDLocationListener {

	/**
	 * Second form of callback: a fix, or a failure when the lookup found nothing.
	 */
	public interface OnLocationInfoResolved {
		void locationResolved(BDLocation location);

		void locationResolveFailure();
	}

	/** The map screen's own client, attached by attachClient. */
	private static LocationClient attachedClient;

	private LocationClient locationClient;
	private LocationCallBack callBack;
	private OnLocationInfoResolved resolvedListener;

	public LocationHelper(Context context, LocationCallBack callBack) {
		this.callBack = callBack;
		start(context);
	}

	public LocationHelper(Context context, OnLocationInfoResolved listener) {
		this.resolvedListener = listener;
		start(context);
	}

	/**
	 * Makes the given client the one map screen client; the one attached before is stopped, so two
	 * map screens never locate at once.
	 */
	public static void attachClient(LocationClient client) {
		if (attachedClient != null && attachedClient != client) {
			attachedClient.stop();
		}
		attachedClient = client;
	}

	private void start(Context context) {
		locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (callBack != null) {
			callBack.onExecuted(location);
		}
		if (resolvedListener != null) {
			if (location != null) {
				resolvedListener.locationResolved(location);
			} else {
				resolvedListener.locationResolveFailure();
			}
		}
	}

	public void stop() {
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * Stops locating and drops the callbacks, so no later fix reaches them.
	 */
	public void release() {
		stop();
		locationClient = null;
		callBack = null;
		resolvedListener = null;
	}
}
