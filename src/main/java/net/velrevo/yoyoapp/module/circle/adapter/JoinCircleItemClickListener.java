/*
 * Handles the row action button in JoinCircleAdapter for users who are not yet members. A private
 * circle the user has not applied to opens the circle card screen. A public circle starts a join
 * through CircleActionManager, and the results are posted to the adapter's handler. Members, and
 * private circles already applied to, get no action.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel3;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;

class JoinCircleItemClickListener implements View.OnClickListener {

    final JoinCircleAdapter adapter;

    private final FriendJoinCircleModel3 model;
    private final int position;

    JoinCircleItemClickListener(JoinCircleAdapter adapter, FriendJoinCircleModel3 model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any member type at or below NoMember counts as not joined; higher types fall through and
        // nothing happens.
        if (model.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
            if (model.circleType == YoYoEnum.CircleType.PRIVATE.getValue() && !model.getIsApply()) {
                CircleCardActivity.start(adapter.context, position, model.id, XmppUtils.getCurrentUserName(),
                        "", "", 0);
            } else if (model.circleType == YoYoEnum.CircleType.PUBLIC.getValue()) {
                // init runs before each request and points the shared manager at this adapter's
                // context and handler, so the join result reaches JoinCircleAdapter.handleMessage.
                CircleActionManager.getInstance().init(adapter.context, adapter.handler);
                CircleActionManager.getInstance().changeCircleState(
                        0, position, model.memberType, model.id);
            }

        }
    }

}
