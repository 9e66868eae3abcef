/*
 * Click handler for a list item that opens the screen of friends who joined a circle, passing the
 * item model's id and starting it from the item view's context.
 */
package net.velrevo.yoyoapp.module.circle.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.JoinCircleFriendsActivity;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3;

class JoinCircleClickListener implements View.OnClickListener {

    final CircleItemView itemView;

    private final FriendJoinCircleModel3 model;

    JoinCircleClickListener(CircleItemView itemView, FriendJoinCircleModel3 model) {
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        JoinCircleFriendsActivity.start(itemView.context, model.id);
    }
}
