/*
 * Dismisses the display settings screen's emptyDialog without clearing anything; it is the cancel
 * side of the chat history clearing click.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;

class DisplaySettingCancelListener implements View.OnClickListener {
    final DisplaySettingActivity activity;

    DisplaySettingCancelListener(DisplaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyDialog.dismiss();
    }
}
