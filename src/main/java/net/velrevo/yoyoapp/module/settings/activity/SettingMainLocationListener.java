/*
 * Location callback that stores the reported province in the settings activity's placeholder
 * field; location must be non-null.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;

class SettingMainLocationListener implements LocationCallBack {
	private final SettingMainActivity activity;

	SettingMainLocationListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onExecuted(BDLocation location) {
		String province = location.getProvince();
		activity.placeholder = province;
	}
}
