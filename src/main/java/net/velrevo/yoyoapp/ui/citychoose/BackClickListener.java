/*
 * Sends titlebar back taps to onBackPressed, so from the city list they flip back to provinces
 * instead of closing.
 */
package net.velrevo.yoyoapp.ui.citychoose;

import android.view.View;

/**
 * Comment： 返回键监听
 */
class BackClickListener implements View.OnClickListener {

    final PlaceChooseActivity activity;

    BackClickListener(PlaceChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
