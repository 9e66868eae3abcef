/*
 * Decides what the action button on a joined-circle row does, based on the user's member type and
 * the circle's type and status. Non-members either open the circle card of a private circle or
 * start a join through CircleActionManager. Members act only when the adapter allows quitting and
 * the circle is Open or NotOpen. A Master is sent to the retirement application, a FieldWorkMaster
 * gets a toast, a Manager is asked to confirm resigning, and any other member starts the quit flow
 * through joinCircle.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.MemberActionConfirmListener;
import net.velrevo.yoyoapp.module.circle.activity.CircleCardActivity;
import net.velrevo.yoyoapp.module.circle.activity.RetirementApplyActivity;
import net.velrevo.yoyoapp.module.circle.bean.FriendJoinCircleModel;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

class JoinedCircleItemClickListener implements View.OnClickListener {

    final JoinedCircleAdapter adapter;

    private final FriendJoinCircleModel model;
    private final int position;

    JoinedCircleItemClickListener(JoinedCircleAdapter adapter, FriendJoinCircleModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Types at or below NoMember count as not joined; every type above is treated as some kind
        // of member.
        if (model.memberType <= YoYoEnum.CircleMemberType.NoMember.value) {
            if (model.circleType == YoYoEnum.CircleType.PRIVATE.getValue()) {
                // 私圈直接进入圈子名片
                CircleCardActivity.start(adapter.context, position, model.id, XmppUtils.getCurrentUserName(),
                        "", "", 0);
            } else {
                // 加入圈子
                CircleActionManager.getInstance().init(adapter.context, adapter.handler);
                // init runs first, so the result of the join request reaches JoinedCircleAdapter's
                // handler.
                CircleActionManager.getInstance().changeCircleState(
                        0, position, model.memberType, model.id);
            }

        } else {
            if (!adapter.allowQuit) {
                return;
            }
            // For circles with any other status, the click does nothing for every member type.
            if (model.status == YoYoEnum.CircleState.Open.value || model.status == YoYoEnum.CircleState.NotOpen.value) {
                if (model.memberType == YoYoEnum.CircleMemberType.Master.value) {
                    // 退休申请
                    RetirementApplyActivity.start(adapter.context, model.id, 1);
                } else if (model.memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
                    ToastUtil.showToast("见习圈主不能退休");
                } else if (model.memberType == YoYoEnum.CircleMemberType.Manager.value) {
                    //辞退圈子管理员的职务
                    MemberActionConfirmListener request = new MemberActionConfirmListener(CircleActionManager.getInstance(),
                            0, position, 41,
                            model.id, XmppUtils.getCurrentUserName());
                    // The confirm listener carries code 41, which is also one of the what values
                    // JoinedCircleAdapter.handleMessage answers by setting the row to ordinary
                    // member.
                    CircleActionManager.getInstance().showClickDialog(adapter.context, "是否辞去圈子管理员的职务?", request);
                } else {
                    // Other members do not quit at once: joinCircle first sends a request, and its
                    // response decides whether the confirm dialog appears.
                    adapter.joinCircle(position, model.id);
                }
            }
        }

    }

}
