/*
 * Closes the stranger screen's clear dialog without deleting anything;
 * ClearStrangerMessagesListener handles the confirming button.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class DismissPopupListener implements View.OnClickListener {
    final StrangerActivity activity;

    DismissPopupListener(StrangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.clearDialog.dismiss();
    }
}
