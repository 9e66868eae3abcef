/*
 * Click listener on the update dialog's confirm button that passes each click to the dialog's
 * confirmListener. The listener is read at click time, so a later setConfirmListener still takes
 * effect, and while it is null a click does nothing.
 */
package net.velrevo.yoyoapp.common.update;

import android.view.View;

class DialogClickForwarder implements View.OnClickListener {
    final UpdateDialog dialog;

    DialogClickForwarder(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(v);
        }
    }
}
