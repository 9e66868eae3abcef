/*
 * Opens the create screen in modify mode, with a bundle holding the activity id, the current
 * status string in tips, the loaded huodongInfo, and a systime value of 4; huodongInfo must be
 * Serializable for putSerializable.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.os.Bundle;
import android.view.View;

import net.velrevo.yoyoapp.module.huodong.activity.HuodongCreateActivity;
import net.velrevo.yoyoapp.util.ActivityLauncher;

class ModifyHuodongClickListener implements View.OnClickListener {
    ModifyHuodongClickListener(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("modify_flag", true);
        bundle.putString("huodong_id", fragment.activityId);
        bundle.putString("state", fragment.tips);
        bundle.putSerializable("currentRSP", fragment.huodongInfo);
        bundle.putInt("systime", 4);
        ActivityLauncher.startActivityWithBundle(fragment.getActivity(),
                HuodongCreateActivity.class, false, bundle);
    }
}
