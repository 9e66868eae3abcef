package net.velrevo.yoyoapp.module.common;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

import net.velrevo.yoyoapp.util.DebugLog;

/**
 * Offline map events of the map screen; they only matter for the log.
 */
class OfflineMapInitListener implements MKOfflineMapListener {

	final LocationActivity activity;

	OfflineMapInitListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		if (DebugLog.debug) {
			DebugLog.logDebug("LocationActivity", "offline map type " + type + " state " + state);
		}
	}
}
