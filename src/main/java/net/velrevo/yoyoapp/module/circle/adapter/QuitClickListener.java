/*
 * Confirm button of JoinedCircleAdapter's quit dialog. It closes the dialog and asks
 * CircleActionManager to change the state of the circle and row stored by showQuitDialog, passing
 * member type Member.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.util.YoYoEnum;

class QuitClickListener implements View.OnClickListener {

    final JoinedCircleAdapter adapter;

    QuitClickListener(JoinedCircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        adapter.dialog.dismiss();
        // init runs before the request so the result reaches this adapter's handler and then
        // JoinedCircleAdapter.handleMessage.
        CircleActionManager.getInstance().init(adapter.context, adapter.handler);
        CircleActionManager.getInstance().changeCircleState(0,
                adapter.lastPosition, YoYoEnum.CircleMemberType.Member.value, adapter.pendingCircleId);
    }

}
