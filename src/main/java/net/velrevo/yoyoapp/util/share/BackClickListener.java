/*
 * Forwards every click to the choose activity's onBackPressed, so the view it is attached to
 * behaves like the system Back key.
 */
package net.velrevo.yoyoapp.util.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ThridPartChooseActivity activity;

    BackClickListener(ThridPartChooseActivity thridPartChooseActivity) {
        this.activity = thridPartChooseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
