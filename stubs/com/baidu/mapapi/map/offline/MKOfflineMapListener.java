// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// told of offline map events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
