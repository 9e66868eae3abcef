/*
 * Receives the location fix for friend traversal. It hides the loading hint and stops the location
 * helper, then stores the position and starts polling.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.common.LocationCallBack;
import net.velrevo.yoyoapp.util.ToastUtil;

class TraversingLocationCallback implements LocationCallBack {
	final AddFriendByTraversingActivity activity;

	TraversingLocationCallback(AddFriendByTraversingActivity activity) {
		this.activity = activity;
	}

	public void onExecuted(BDLocation location) {
		LoadingHint.hideHint();
		this.activity.locationHelper.stop();
		// Without a fix nothing is polled, as the visitors' callback does.
		if (location == null) {
			ToastUtil.showToast("定位失败");
			return;
		}
		// Longitude is stored as X and latitude as Y.
		this.activity.locationX = location.getLongitude();
		this.activity.locationY = location.getLatitude();
		activity.startLocationPoll();
	}
}
