/*
 * Reloads the members fragment from page 1 on update broadcasts, with action names compared
 * ignoring case. The loading hint is shown and pageIndex reset for every action.
 * "update_people_list" reloads only in manage mode and otherwise just clears silent, while
 * "detail2members" always reloads.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;

class MembersUpdateReceiver extends UpdateReceiver {

    MembersUpdateReceiver(HuodongMembersFragment fragment){
        this.fragment = fragment;
    }
    final HuodongMembersFragment fragment;
    @Override
    public void onUpdate(Intent intent) {
        LoadingHint.showHint(fragment.getActivity());
        String action = intent.getAction();
        fragment.pageIndex = 1;
        if ("update_people_list".equalsIgnoreCase(action)) {
            if (fragment.manageMode) {
                // 管理模式
                fragment.loadMembers();
            } else {
                // 普通模式
                fragment.silent = false;
            }
        }
        if ("detail2members".equalsIgnoreCase(action)) {
            fragment.loadMembers();
        }
    }
}
