// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// told the results of geocoder searches.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
