package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class StrangerItemClickListener implements AdapterView.OnItemClickListener {
    final StrangerActivity activity;

    StrangerItemClickListener(StrangerActivity strangerActivity) {
        activity = strangerActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Position 0 deletes locally, position 1 opens the blacklist dialog, and other positions
        // do nothing.
        if (i == 0)
            activity.deleteStranger(false);
        else if (i == 1)
            activity.showBlacklistDialog();
    }
}
