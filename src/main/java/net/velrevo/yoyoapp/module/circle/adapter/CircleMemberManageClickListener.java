/*
 * Row click listener of the management list that opens the member's personal page. It reads the
 * model from the adapter's list by position when clicked, not when bound, so it uses whatever
 * entry sits at that position at that moment.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class CircleMemberManageClickListener implements View.OnClickListener {
     final CircleMemberManageAdapter adapter;
    private final int position;

     CircleMemberManageClickListener(CircleMemberManageAdapter circleMemberManageAdapter, int position) {
        this.adapter = circleMemberManageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CircleMemberManageModel member = adapter.list.get(position);
        PersonalZoneActivity.start(adapter.context, member.getUsername());
    }
}
