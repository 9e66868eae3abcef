/*
 * Maps the tapped menu position for StrangerActivity: 0 calls deleteStranger with false, 1 opens
 * the blacklist dialog, and other positions do nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class StrangerItemClickListener implements AdapterView.OnItemClickListener {
    final StrangerActivity activity;

    StrangerItemClickListener(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (position == 0)
            activity.deleteStranger(false);
        else if (position == 1)
            activity.showBlacklistDialog();
    }
}
