/*
 * Closes purgeDialog without sending the display settings request; it is the counterpart of the
 * confirm click.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class DisplaySettingDismissListener implements View.OnClickListener {
    final DisplaySettingActivity activity;

    DisplaySettingDismissListener(DisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purgeDialog.dismiss();
    }
}
