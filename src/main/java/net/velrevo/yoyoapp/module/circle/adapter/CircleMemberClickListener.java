/*
 * Click listener for a member row that opens that member's personal page with the adapter's
 * context. It keeps the model captured at bind time and does nothing for a null model.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class CircleMemberClickListener implements View.OnClickListener {
    private final CircleMemberModel model;
    final CircleMemberAdapter adapter;

     CircleMemberClickListener(CircleMemberAdapter circleMemberAdapter, CircleMemberModel circleMemberModel) {
        this.adapter = circleMemberAdapter;
        this.model = circleMemberModel;
    }

    @Override
    public void onClick(View view) {
        if (model != null)
            PersonalZoneActivity.start(adapter.context, model.getUsername());
    }
}
