/*
 * Click handler for a card row's role label that opens CircleCardActivity with the adapter's
 * context and circle id, the clicked member's position, user id, nickname and alias, and a fixed
 * final argument of 2, all captured when the row was bound.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleCardModel;

class CircleCardDetailClickListener implements android.view.View.OnClickListener {
    final CircleCardAdapter adapter;
    private final int position;
    private final CircleCardModel model;

    CircleCardDetailClickListener(CircleCardAdapter adapter, int position, CircleCardModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        CircleCardActivity.start(adapter.context, position, adapter.circleId, model.userId,
                model.nickname, model.getAlias(), 2);
    }
}
