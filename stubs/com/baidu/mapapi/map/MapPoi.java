// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// a named place of the map that was tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	private final String name;
	private final LatLng position;

	public MapPoi(String name, LatLng position) {
		this.name = name;
		this.position = position;
	}

	public String getName() {
		return name;
	}

	public LatLng getPosition() {
		return position;
	}
}
