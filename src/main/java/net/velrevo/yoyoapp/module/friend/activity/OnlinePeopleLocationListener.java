/*
 * When a location fix arrives, stores it, stops the locator and requests the first page of people
 * for that location.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;

class OnlinePeopleLocationListener implements LocationCallBack {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleLocationListener(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onExecuted(BDLocation bdLocation) {
		activity.location = bdLocation;
		activity.locator.stop();
		activity.page = 1;
		activity.requestWithLocation(bdLocation, true);
	}
}
