package net.velrevo.yoyoapp.module.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * When picking a place, a tap on the map (or on a named place) moves the marker there.
 */
class MapClickListener implements BaiduMap.OnMapClickListener {

	final LocationActivity activity;

	MapClickListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng point) {
		if (activity.searchMode) {
			activity.showLocation(point.latitude, point.longitude);
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		if (activity.searchMode && poi != null) {
			activity.showLocation(poi.getPosition().latitude, poi.getPosition().longitude);
			return true;
		}
		return false;
	}
}
