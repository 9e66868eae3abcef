/*
 * Receives each location lookup for an AddSyncAndLocationView. A null result, or one without an
 * address, changes nothing and shows a failure toast only after three or more label taps.
 * Otherwise it fills the view's locationInfo, creating it if absent, and shows it through
 * initSelectedLocation.
 */
package net.velrevo.yoyoapp.common.send.ui;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;
import net.velrevo.yoyoapp.module.topic.bean.Location;
import net.velrevo.yoyoapp.util.ToastUtil;

class LocationResultHandler implements LocationCallBack {
	final AddSyncAndLocationView locationView;

	LocationResultHandler(AddSyncAndLocationView view) {
		super();
		locationView = view;
	}

	public void onExecuted(BDLocation bdLocation) {
		if (bdLocation == null || TextUtils.isEmpty(bdLocation.getAddrStr())) {
			if (locationView.clickLocationCount >= 3) {
				ToastUtil.showToast("因网络原因未能获取位置信息");
			}
		} else {
			if (locationView.locationInfo == null) {
				locationView.locationInfo = new Location();
			}
			locationView.locationInfo.setAddress(bdLocation.getAddrStr());
			// Longitude goes into Y and latitude into X.
			locationView.locationInfo.setY(bdLocation.getLongitude());
			locationView.locationInfo.setX(bdLocation.getLatitude());
			locationView.locationInfo.setCity(bdLocation.getCity());
			locationView.initSelectedLocation(locationView.locationInfo);
		}
	}
}
