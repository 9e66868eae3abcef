package net.velrevo.yoyoapp.module.common;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

/**
 * A tap on the address bubble, when picking a place, returns it to the caller ("locate_address",
 * "addresslocationx" = latitude, "addresslocationy" = longitude).
 */
class MarkerInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	final LocationActivity activity;

	MarkerInfoWindowClickListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick() {
		if (!activity.searchMode || activity.marker == null || activity.reverseResult == null) {
			return;
		}
		LatLng position = activity.marker.getPosition();
		Intent data = new Intent();
		data.putExtra("locate_address", activity.reverseResult.getAddress());
		data.putExtra("addresslocationx", position.latitude);
		data.putExtra("addresslocationy", position.longitude);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
