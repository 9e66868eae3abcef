package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Forwarder for the yes button of dialog
 */
class DialogClickForwarder implements View.OnClickListener {

    // the dialog whose yes listener is called
    final ConfirmDialog dialog;

    DialogClickForwarder(ConfirmDialog confirmDialog) {
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing; the dialog is not dismissed here.
        if (dialog.yesListener != null) {
            dialog.yesListener.onClick(v);
        }
    }

}
