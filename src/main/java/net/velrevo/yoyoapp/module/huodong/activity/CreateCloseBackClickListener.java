/*
 * Dismisses the create screen's exit dialog and then runs back handling; dismissing first keeps
 * the dialog from staying attached to a closing screen.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;

class CreateCloseBackClickListener implements android.view.View.OnClickListener {
    final HuodongCreateActivity activity;

    CreateCloseBackClickListener(HuodongCreateActivity createActivity) {
        activity = createActivity;
    }

    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.onBackPressed();
    }
}
