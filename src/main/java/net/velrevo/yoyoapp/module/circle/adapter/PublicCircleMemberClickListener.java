/*
 * Click listener for the action view of an owned-circle row. It acts only when the row's
 * memberType is at or below NoMember's value. It then gives the shared CircleActionManager this
 * adapter's context and messageHandler, whose messages dispatchMessage applies. Finally it asks
 * the manager to change the circle's state, passing the row's positions, memberType and circle id.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

class PublicCircleMemberClickListener implements View.OnClickListener {
    private final int childPosition;
    private final PublicCircleModel model;
    private final int groupPosition;
    final PublicCircleAdapter adapter;

     PublicCircleMemberClickListener(PublicCircleAdapter publicCircleAdapter, PublicCircleModel publicCircleModel, int groupPosition, int childPosition) {
        this.adapter = publicCircleAdapter;
        this.model = publicCircleModel;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        if (model.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
            CircleActionManager.getInstance().init(adapter.context, adapter.messageHandler);
            CircleActionManager.getInstance().changeCircleState(groupPosition, childPosition, model.memberType, model.id);
        }

    }
}
