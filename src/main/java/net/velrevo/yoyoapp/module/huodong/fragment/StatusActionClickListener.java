/*
 * Acts on the manage fragment's status button by the numeric status in tips. Statuses 10, 11 and
 * 20 to 23 open the confirm dialog with the current stateFlag, 41 switches to tab 2, and others do
 * nothing. The state is reloaded afterwards in every case.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;

class StatusActionClickListener implements View.OnClickListener {
    StatusActionClickListener(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;
    @Override
    public void onClick(View v) {
        // tips must hold a numeric string or parseInt throws.
        int state = Integer.parseInt(fragment.tips);
        switch (state) {
            case 10:
            case 11:
                fragment.showConfirmDialog(fragment.stateFlag, fragment.activityId);
                break;
            case 41:
                fragment.tabPager.selectTab(2);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                fragment.showConfirmDialog(fragment.stateFlag, fragment.activityId);
                break;
        }

        fragment.loadState(fragment.activityId);
    }
}
