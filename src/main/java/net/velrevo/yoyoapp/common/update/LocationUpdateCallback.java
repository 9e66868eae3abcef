/*
 * Receives the location fix that UpdateManager.checkUpdate requests when no province was given. It
 * stores the province on the manager and then sends the update request. A null location keeps the
 * manager's previous province, which starts as an empty string, and the request is still sent.
 */
package net.velrevo.yoyoapp.common.update;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;

class LocationUpdateCallback implements LocationCallBack {
    final UpdateManager owner;
    private final int requestType;
    private final int requestFlag;

    LocationUpdateCallback(UpdateManager owner, int requestType, int requestFlag) {
        this.owner = owner;
        this.requestType = requestType;
        this.requestFlag = requestFlag;
    }

    @Override
    public void onExecuted(BDLocation location) {
        if (location != null) {
            owner.province = location.getProvince();
        }
        owner.requestUpdate(requestType, owner.province, requestFlag);
    }
}
