package net.velrevo.yoyoapp.module.common;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Live location of the map screen: the first fix, while the screen still follows the device,
 * becomes the shown point.
 */
class BaiduLocationListener implements BDLocationListener {

	final LocationActivity activity;

	BaiduLocationListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || activity.mapView == null) {
			return;
		}
		if (activity.autoLocate) {
			activity.showLocation(location.getLatitude(), location.getLongitude());
		}
	}
}
