/*
 * Opens the detail screen for a row's circle. It first stores the row's position on the adapter so
 * that getLastPosition later returns it.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3;

class JoinCircleDetailClickListener implements View.OnClickListener {

    final JoinCircleAdapter adapter;

    private final int position;
    private final FriendJoinCircleModel3 model;

    JoinCircleDetailClickListener(JoinCircleAdapter adapter, int position, FriendJoinCircleModel3 model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        adapter.lastPosition = position;
        CircleDetailActivity.startCircleDetailWithName(adapter.context, model.id, model.name,
                8, false);
    }

}
