/*
 * Click handler that closes StrangerActivity by calling finish on it.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class StrangerCloseClickListener implements android.view.View.OnClickListener {
    final StrangerActivity activity;

    StrangerCloseClickListener(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
