package net.velrevo.yoyoapp.module;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;

/**
 * Keeps the province of the first location fix for the update check, then stops locating.
 */
class ProvinceLocationCallback implements LocationCallBack {

	final YoYoService service;

	ProvinceLocationCallback(YoYoService service) {
		super();
		this.service = service;
	}

	@Override
	public void onExecuted(BDLocation location) {
		if (location != null && !TextUtils.isEmpty(location.getProvince())) {
			YoYoService.province = location.getProvince();
		}
		if (service.locationHelper != null) {
			service.locationHelper.stop();
		}
	}
}
