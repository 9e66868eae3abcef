/*
 * Passes list item clicks on to the dialog's own item listener, and skips the call when none is
 * set.
 */
package net.velrevo.yoyoapp.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards item clicks, shifting the position when a title row is shown.
 */
class BottomDialogItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceDialog2 dialog;

    BottomDialogItemClickListener(ChoiceDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.itemClickListener != null) {
            int shiftedPosition = position;
            // When a title is set, setItems puts it at row 0, so list position 1 becomes item 0; a
            // click on the title row itself arrives as -1.
            if (!TextUtils.isEmpty(dialog.title)) {
                shiftedPosition--;
            }
            dialog.itemClickListener.onItemClick(parent, view, shiftedPosition, id);
        }
    }

}
