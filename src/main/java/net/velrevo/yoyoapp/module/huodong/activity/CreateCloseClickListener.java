/*
 * Closes the create screen's exit dialog without leaving the screen, unlike
 * CreateCloseBackClickListener, which also goes back.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class CreateCloseClickListener implements android.view.View.OnClickListener {
    final HuodongCreateActivity activity;

    CreateCloseClickListener(HuodongCreateActivity createActivity) {
        activity = createActivity;
    }

    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
