/*
 * Opens the detail screen for a tapped history row, using the click position directly as an index
 * into the activity's items list to pick the activity id.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryListItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryHuodongActivity activity;

    HistoryListItemClickListener(HistoryHuodongActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HuodongDetailActivity.launch(activity, activity.items.get(position).getId());
    }
}
