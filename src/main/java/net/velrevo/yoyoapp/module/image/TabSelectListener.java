/*
 * On a tab change, stores the tab index as the activity's mode, restores the selection, and then
 * makes sure that tab's content is loaded.
 */
package net.velrevo.yoyoapp.module.image;

import net.velrevo.yoyoapp.ui.tabpager.OnTabPageSelectedListener;

class TabSelectListener implements OnTabPageSelectedListener {
    final NetworkImageActivity2 activity;

    TabSelectListener(NetworkImageActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onTabPageSelected(int position) {
        activity.mode = position;
        activity.restoreSelection();
        activity.ensureTabLoaded(position);
    }

}
