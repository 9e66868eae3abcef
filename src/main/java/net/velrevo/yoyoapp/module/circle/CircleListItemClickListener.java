/*
 * Forwards list row clicks to the owning activity and turns the raw adapter position into a data
 * index by subtracting the list's header view count.
 */
package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**点击列表监听器
 */
class CircleListItemClickListener implements AdapterView.OnItemClickListener {

    final CircleListViewBaseActivity activity;

    CircleListItemClickListener(CircleListViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is passed on unchanged. Otherwise, with one header view, a click at position
        // 3 reaches the activity as index 2.
        if (position > 0) {
            activity.onListItemClick(position - this.activity.listView.getHeaderViewsCount());
        } else {
            activity.onListItemClick(position);
        }
    }
}
