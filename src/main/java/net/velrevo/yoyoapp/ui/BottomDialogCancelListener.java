/*
 * Click handler that closes the given ChoiceDialog2; the dialog's setup attaches it to its cancel
 * button.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

/**
 * Cancel
 */
class BottomDialogCancelListener implements View.OnClickListener {

    final ChoiceDialog2 dialog;

    BottomDialogCancelListener(ChoiceDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
