/*
 * Runs when the update dialog closes. If the dialog was opened from login, it turns off further
 * update prompts. It finishes the activity only when the later button marked the dismissal as
 * user-made, so a dismissal that leads to a download keeps the activity alive for the progress
 * dialog.
 */
package net.velrevo.yoyoapp.common.update;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final UpdateAppDialogActivity owner;

    UpdateDismissListener(UpdateAppDialogActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.fromLoginActivity) {
            UpdateManager.isPromptEnabled = false;
        }
        if (owner.dismissedByUser) {
            owner.finish();
        }
    }
}
