/*
 * Opens the history list from the data center screen: each click starts HistoryHuodongActivity
 * with an explicit intent.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.content.Intent;
import android.view.View;

class CenterHistoryClickListener implements android.view.View.OnClickListener {
    final HuodongCenterDataActivity activity;

    CenterHistoryClickListener(HuodongCenterDataActivity centerActivity) {
        activity = centerActivity;
    }

    public void onClick(View view) {
        // The held activity is both the intent's context and the one that launches it.
        Intent intent = new Intent(activity, HistoryHuodongActivity.class);
        activity.startActivity(intent);
    }
}
