/*
 * Finishes the owning update activity whenever the progress dialog it is attached to is dismissed,
 * whether the dismissal comes from the back key, a connectivity loss or download completion.
 */
package net.velrevo.yoyoapp.common.update;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final UpdateAppDialogActivity owner;

    FinishOnDismissListener(UpdateAppDialogActivity owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        owner.finish();
    }
}
