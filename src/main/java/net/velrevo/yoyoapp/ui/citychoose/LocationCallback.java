/*
 * Receives the location result requested by PlaceChooseActivity and fills the header with the
 * detected city.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.view.View;

import com.baidu.location.BDLocation;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.common.LocationCallBack;

/**
 * Comment: 处理百度定位的回调
 */
class LocationCallback implements LocationCallBack {

    final PlaceChooseActivity activity;

    LocationCallback(PlaceChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExecuted(BDLocation location) {
        // The hint is hidden on every callback, even when no location arrived.
        LoadingHint.hideHint();
        if (location != null && location.getCity() != null) {
            String city = location.getCity();
            // Drops the last character of the city name, shows the rest and reveals the header.
            activity.placeName.setText(city.substring(0, city.length() - 1));
            activity.headLayout.setVisibility(View.VISIBLE);
        }
    }
}
