// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// there are no offline map packages here, so no offline map event ever comes.
package com.baidu.mapapi.map.offline;

public class MKOfflineMap {
	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
