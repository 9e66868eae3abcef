/*
 * Handles a tap on a circle row's action view. Only a viewer whose member type is at or below the
 * no-member value gets a request: the shared CircleActionManager is first pointed at the adapter's
 * context and handler, then asked to change the circle's state.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.bean.PublicCircleModel;
import net.velrevo.yoyoapp.util.YoYoEnum;

class CircleItemClickListener implements View.OnClickListener {
    final PublicCircleListAdapter adapter;
    private final PublicCircleModel circleModel;
    private final int position;

    CircleItemClickListener(PublicCircleListAdapter adapter, PublicCircleModel circleModel, int position) {
        this.adapter = adapter;
        this.circleModel = circleModel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A member type above NoMember makes the tap do nothing.
        if (circleModel.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
            // init runs before every request, so the result goes to this adapter's handler rather
            // than to whichever owner the manager held last.
            CircleActionManager.getInstance().init(adapter.context, adapter.handler);
            CircleActionManager.getInstance().changeCircleState(0, position, circleModel.memberType, circleModel.id);
        }
    }
}
