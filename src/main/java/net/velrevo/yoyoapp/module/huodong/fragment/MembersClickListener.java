/*
 * Opens the members screen in manager mode for the manage fragment's activity, passing type 3,
 * activityId and the status from huodongInfo. huodongInfo must already be loaded, since its status
 * is read directly.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;
import android.view.View;

import net.velrevo.yoyoapp.module.huodong.activity.MembersActivity;

class MembersClickListener implements View.OnClickListener {
    MembersClickListener(HuodongManageFragment fragment){
        this.fragment = fragment;
    }
    final HuodongManageFragment fragment;
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),MembersActivity.class);
        intent.putExtra("type",3);
        intent.putExtra("huodongId",fragment.activityId);
        intent.putExtra("isManager",true);
        intent.putExtra("status",fragment.huodongInfo.getStatus());
        fragment.startActivity(intent);
    }
}
