/*
 * Click handler for a whole card row that opens PersonalZoneActivity for the row's member, using
 * the adapter's context and the username of the model captured when the row was bound.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.bean.CircleCardModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class CircleCardPersonalZoneClickListener implements android.view.View.OnClickListener {
    final CircleCardAdapter adapter;
    private final CircleCardModel model;

    CircleCardPersonalZoneClickListener(CircleCardAdapter adapter, CircleCardModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        PersonalZoneActivity.start(adapter.context, model.getUsername());
    }
}
