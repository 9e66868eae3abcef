/*
 * Tapping any result, whatever its position, resets the search and shows tab 0, the same as a
 * search click.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final NetworkImageActivity2 activity;

    SearchItemClickListener(NetworkImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.resetSearch();
        activity.showTab(0);
    }

}
