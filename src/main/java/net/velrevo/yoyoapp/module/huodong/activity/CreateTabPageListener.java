/*
 * Keeps the create screen's step field equal to the index of the tab page the user selects; for
 * example, selecting page 2 sets step to 2.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import net.velrevo.yoyoapp.ui.tabpager.TabPageListener;

class CreateTabPageListener implements TabPageListener {
    final HuodongCreateActivity activity;

    CreateTabPageListener(HuodongCreateActivity createActivity) {
        activity = createActivity;
    }

    public void onTabPageSelected(int pageIndex) {
        activity.step = pageIndex;
    }
}
