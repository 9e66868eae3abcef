/*
 * Click handler for one item in the circle detail list: it opens the circle detail screen for the
 * item's circle id and name, using the item view's context to start it.
 */
package net.velrevo.yoyoapp.module.circle.ui;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;

/**
 * 圈子详情列表中的一个列表项点击事件
 *
 */
class CircleDetailClickListener implements View.OnClickListener {

    /**
     * Used only to supply the context the detail screen is started from.
     */
    final CircleItemView itemView;

    private final FriendJoinCircleModel model;

    CircleDetailClickListener(CircleItemView itemView, FriendJoinCircleModel model) {
        this.itemView = itemView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        CircleDetailActivity.startCircleDetailWithName(itemView.context, model.id, model.name,
                16, false);
    }
}
