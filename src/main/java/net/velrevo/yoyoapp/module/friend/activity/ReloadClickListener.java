/*
 * Click handler that calls sendResult on SeeConnectionsResultActivity, so each tap repeats that
 * step.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener {
    final SeeConnectionsResultActivity activity;

    ReloadClickListener(SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void onClick(View view) {
        activity.sendResult();
    }
}
