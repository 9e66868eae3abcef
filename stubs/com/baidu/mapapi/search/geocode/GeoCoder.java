// Plain stand-in for the Baidu map SDK (a map renderer and its services, not available here):
// the address service. The only address known here is the place that the location setting gives
// (see com.baidu.location.LocationClient): a point within about 100 m of it gets its address, any
// other point RESULT_NOT_FOUND. The answer comes on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		BDLocation place = LocationClient.getSetLocation();
		boolean near = place != null && place.getAddrStr() != null
				&& Math.abs(place.getLatitude() - option.location.latitude) < 0.001
				&& Math.abs(place.getLongitude() - option.location.longitude) < 0.001;
		final ReverseGeoCodeResult result = near
				? new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.getAddrStr(), option.location)
				: new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.location);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
