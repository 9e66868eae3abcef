/*
 * Click handler that only dismisses the activity's confirmDialog and changes nothing else.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final ModifyPersonalInfoActivity activity;

    CancelClickListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }

}
