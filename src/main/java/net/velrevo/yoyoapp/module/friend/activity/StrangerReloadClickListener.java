/*
 * Click handler that opens StrangerActivity's clear dialog and changes nothing else itself.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class StrangerReloadClickListener implements android.view.View.OnClickListener {
    final StrangerActivity activity;

    StrangerReloadClickListener(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void onClick(View view) {
        activity.showClearDialog();
    }
}
