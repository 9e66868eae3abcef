/*
 * Runs a QQ share with the activity's tencentApi and the given parameter bundle. It passes a
 * QQShareListener tied to this runnable, so the listener can reach the activity later. tencentApi
 * must already be created when run executes.
 */
package net.velrevo.yoyoapp.util.share;

import android.os.Bundle;

class QQShareRunnable implements Runnable {
    final ThridPartChooseActivity activity;
    private final Bundle params;

    QQShareRunnable(ThridPartChooseActivity activity, Bundle bundle) {
        this.activity = activity;
        this.params = bundle;
    }

    @Override
    public void run() {
        this.activity.tencentApi.shareToQQ(this.activity, this.params, new QQShareListener(this));
    }
}
