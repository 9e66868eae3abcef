/*
 * Receives a Baidu location fix for VisitorActivity and stops the location helper after one
 * result. A null fix shows a failure toast; a real fix resets the paging time to 0 and loads
 * visitor page 1.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;
import net.velrevo.yoyoapp.util.ToastUtil;

class LocationCallback implements LocationCallBack {
    final VisitorActivity activity;

    LocationCallback(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExecuted(BDLocation location) {
        this.activity.locationHelper.stop();
        this.activity.location = location;
        if (this.activity.location == null) {
            ToastUtil.showToast("定位失败");
        } else {
            this.activity.pageTime = 0L;
            this.activity.loadVisitors(1);
        }

    }
}
