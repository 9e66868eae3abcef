/*
 * Click handler that closes the confirmDialog first and only then opens the gender picker, so the
 * confirm dialog is gone before the picker appears.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

    final ModifyPersonalInfoActivity activity;

    ConfirmClickListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.showGenderPicker();
    }
}
