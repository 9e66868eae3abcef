/*
 * Completes the Nearby filter: when the location lookup reports a BDLocation fix, it copies
 * longitude and latitude into the member list activity and only then loads members.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.module.common.LocationCallBack;

class LocationFilterListener
    implements LocationCallBack
{

    final CircleMemberFilterMenuListener listener;

    LocationFilterListener(CircleMemberFilterMenuListener listener)
    {
        this.listener = listener;
    }

    public void onExecuted(BDLocation location)
    {
        listener.activity.longitude = location.getLongitude();
        listener.activity.latitude = location.getLatitude();
        listener.activity.loadMembers();
    }
}
