// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;
	int zIndex;

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
