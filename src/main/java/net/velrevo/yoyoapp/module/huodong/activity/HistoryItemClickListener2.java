package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.huodong.bean.HuodongCentralityBean;

/**
 * Opens the detail screen for the tapped history entry.
 */
class HistoryItemClickListener2 implements AdapterView.OnItemClickListener {
    final HistoryHuodongActivity activity;

    HistoryItemClickListener2(HistoryHuodongActivity historyhuodongactivity) {
        activity = historyhuodongactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position indexes straight into activity.items, so items must hold
        // HuodongCentralityBean objects in the same order the list shows them.
        HuodongDetailActivity.launch(activity, ((HuodongCentralityBean)activity.items.get(i)).getId());
    }
}
