/*
 * Closes the data center screen when its back control is clicked, by finishing the activity passed
 * in at construction.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class CenterBackClickListener implements android.view.View.OnClickListener {
    final HuodongCenterDataActivity activity;

    CenterBackClickListener(HuodongCenterDataActivity centerActivity) {
        activity = centerActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
