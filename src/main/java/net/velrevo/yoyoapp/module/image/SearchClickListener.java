/*
 * A search click resets the search and switches to the tab at index 0.
 */
package net.velrevo.yoyoapp.module.image;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final NetworkImageActivity2 activity;

    SearchClickListener(NetworkImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetSearch();
        activity.showTab(0);
    }

}
