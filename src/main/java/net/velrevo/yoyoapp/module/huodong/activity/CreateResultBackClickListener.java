/*
 * Routes the result screen's back control to the activity's onBackPressed, so it behaves the same
 * as the system back key.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class CreateResultBackClickListener implements android.view.View.OnClickListener {
    final HuodongCreateResultActivity activity;

    CreateResultBackClickListener(HuodongCreateResultActivity resultActivity) {
        activity = resultActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
