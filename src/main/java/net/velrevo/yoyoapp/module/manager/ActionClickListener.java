/*
 * Handles taps on the action area of one member row, using the position and action code fixed when
 * the row was bound. Code 1 opens RetirementApplyActivity directly. Codes 6 and 41 ask for
 * confirmation through CircleActionManager with a MemberActionConfirmListener. Any other code
 * builds a list of menu action codes from the viewer's role, the target's role and the circle
 * type, and shows it as a popup. The listener reads and writes the adapter's package-private
 * state.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.MemberActionConfirmListener;
import net.velrevo.yoyoapp.module.circle.activity.RetirementApplyActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleType;

class ActionClickListener implements View.OnClickListener {

    final CircleMemberManageAdapter adapter;

    /**
     * 当前子条目的位置
     */
    private int childPosition;

    /**
     * 当前分组的位置
     */
    private int groupPosition;

    /**
     * 当前操作类型
     */
    private int actionType;

    /**
     * The positions index adapter.groups and the list stored in adapter.childrenMap under that
     * group title. They are looked up again on every click, so they must still point at the same
     * member if the lists changed after binding.
     */
    public ActionClickListener(CircleMemberManageAdapter adapter, int childPosition, int groupPosition, int actionType) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
        this.actionType = actionType;
    }

    @Override
    public void onClick(View v) {
        // Runs on every click before any branch, so the manager always holds this adapter's
        // context and handler for the action about to start.
        CircleActionManager.getInstance().init(adapter.context, adapter.handler);
        CircleMemberManageModel model = adapter.childrenMap.get(adapter.groups.get(groupPosition)).get(childPosition);
        if (actionType == 1) { // 申请退休
            RetirementApplyActivity.start(adapter.context, adapter.circleId, 0);
        } else if (actionType == 6) { // 撤销管理员
            CircleActionManager.getInstance().showClickDialog(adapter.context,
                    "是否撤销圈子管理员" + model.nickname + "的权限?",
                    new MemberActionConfirmListener(CircleActionManager.getInstance(), groupPosition, childPosition, actionType, adapter.circleId, model.getUsername()));
        } else if (actionType == 41) { // 管理员辞职
            CircleActionManager.getInstance().showClickDialog(adapter.context, "是否辞去圈子管理员的职务?", new MemberActionConfirmListener(CircleActionManager.getInstance(), groupPosition, childPosition, actionType, adapter.circleId, model.getUsername()));
        } else {
            // The adapter's one actionCodes list is reused: it is created on the first menu click
            // and cleared on later ones. Example: a master tapping an unsilenced member of a
            // public circle gets [2, 5], and a master tapping an applicant gets [2, 42].
            if (adapter.actionCodes == null)
                adapter.actionCodes = new ArrayList<>();
            else adapter.actionCodes.clear();
            // 当前登录用户是圈主
            if (adapter.currentMemberType == CircleMemberType.Master.value || adapter.currentMemberType == CircleMemberType.FieldWorkMaster.value) {
                // 设置为管理员
                adapter.actionCodes.add(2);
            }

            // 如果被点击的成员是申请管理员
            if (adapter.childrenMap.get(adapter.groups.get(groupPosition)).get(childPosition).memberType == CircleMemberType.ApplyManager.value) {
                // 拒绝成为管理员
                adapter.actionCodes.add(42);
            } else {
                // 是否是公开圈子
                if (adapter.circleType == CircleType.PUBLIC.value) {
                    // 是  否已经被禁言
                    if (adapter.childrenMap.get(adapter.groups.get(groupPosition)).get(childPosition).getIsSilince() == 0) {
                        // 将成员禁言
                        adapter.actionCodes.add(5);
                    } else {
                        // 开言
                        adapter.actionCodes.add(4);
                    }
                }
                // 如果是私密圈子
                if (adapter.circleType == CircleType.PRIVATE.value) {
                    // 是否将其移除
                    adapter.actionCodes.add(7);
                }
            }

            // The popup anchors on the first child of the tapped container, not on the container
            // itself.
            View convertView = ((RelativeLayout) v).getChildAt(0);
            CircleActionManager.getInstance().showPopupMenu(convertView, adapter.actionCodes, groupPosition, childPosition, adapter.circleId,
                    adapter.childrenMap.get(adapter.groups.get(groupPosition)).get(childPosition).getUsername(),
                    adapter.childrenMap.get(adapter.groups.get(groupPosition)).get(childPosition).nickname);

        }
    }
}
