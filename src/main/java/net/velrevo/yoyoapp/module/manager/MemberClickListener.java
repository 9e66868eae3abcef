/*
 * Opens the personal zone of the member captured when the row was bound; the adapter supplies only
 * the context.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class MemberClickListener implements View.OnClickListener {

    final CircleMemberManageAdapter adapter;

    private final CircleMemberManageModel member;

    MemberClickListener(CircleMemberManageAdapter adapter, CircleMemberManageModel member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        PersonalZoneActivity.start(adapter.context, member.getUsername());
    }
}
