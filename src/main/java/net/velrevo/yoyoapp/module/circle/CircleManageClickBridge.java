/*
 * Bridges the circle-manage callbacks from the adapter package to the owning activity. One
 * callback asks it to show a manage menu built from the given button list, and the other passes a
 * position and flag for a direct manage action.
 */
package net.velrevo.yoyoapp.module.circle;

import android.view.View;

import java.util.ArrayList;

/**显示圈子管理点击监听器
 * 有两种情况
 */
class CircleManageClickBridge implements net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener {

    final CircleListViewBaseActivity activity;

    CircleManageClickBridge(CircleListViewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCircleManageCLickListener(View v, int position, ArrayList<Integer> manageButtons) {
        activity.showCircleManageMenu(v, position, manageButtons);
    }

    @Override
    public void onCircleMangeClickListenter(View v, int position, int flag) {
        activity.onCircleManageClick(position, flag);
    }
}
