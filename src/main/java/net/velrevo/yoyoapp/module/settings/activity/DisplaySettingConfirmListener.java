/*
 * Sends the display settings request and then dismisses purgeDialog, so the request is issued
 * before the dialog closes.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class DisplaySettingConfirmListener implements View.OnClickListener {
    final DisplaySettingActivity activity;

    DisplaySettingConfirmListener(DisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDisplaySettings();
        activity.purgeDialog.dismiss();
    }
}
