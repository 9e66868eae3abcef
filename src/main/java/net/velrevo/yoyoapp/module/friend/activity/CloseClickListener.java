/*
 * Click handler that closes SeeConnectionsResultActivity by calling finish on it and changes
 * nothing else.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {
    final SeeConnectionsResultActivity activity;

    CloseClickListener(SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
