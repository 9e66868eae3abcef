/*
 * Handles the "later" button. For an optional update, it marks the dismissal as user-made so
 * UpdateDismissListener finishes the activity, and it clears the showing flag. When the dialog was
 * opened from login, it also turns off further prompts. For a forced update, the click is ignored.
 */
package net.velrevo.yoyoapp.common.update;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
    final UpdateAppDialogActivity owner;

    private final ApkInfo apkInfo;

    public LaterClickListener(UpdateAppDialogActivity owner, ApkInfo apkInfo) {
        this.owner = owner;
        this.apkInfo = apkInfo;
    }

    public void onClick(View v) {
        if (!apkInfo.isMustBeUpdate) {
            // Set before dismiss so that the dismiss listener sees it and finishes the activity.
            owner.dismissedByUser = true;
            owner.updateDialog.dismiss();
            // 防止连续弹两个框
            UpdateAppDialogActivity.isDialogShowing = false;
            if (owner.globalDialogType == 1) {
                owner.updateDialog = null;
            }
            if (owner.fromLoginActivity) {
                UpdateManager.isPromptEnabled = false;
            }
        }
    }

}
