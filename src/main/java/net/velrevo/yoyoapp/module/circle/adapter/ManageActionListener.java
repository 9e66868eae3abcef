/*
 * Click listener for the action button of a management row, where actionCode chooses the
 * behaviour. Each click first gives the shared CircleActionManager the adapter's context and
 * handler. Code 1 then opens the retirement request screen, and codes 6 and 41 ask for
 * confirmation in a dialog. Any other code opens a popup menu of actions built from the viewer's
 * role, the row's role and the circle type.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.MemberActionConfirmListener;
import net.velrevo.yoyoapp.module.circle.activity.RetirementApplyActivity;
import net.velrevo.yoyoapp.module.circle.bean.CircleMemberManageModel;
import net.velrevo.yoyoapp.ui.UserItemView;
import net.velrevo.yoyoapp.util.YoYoEnum;

class ManageActionListener implements View.OnClickListener {
    final CircleMemberManageAdapter adapter;
    private RelativeLayout actionContainer;
    private int actionCode;
    private UserItemView itemView;
    private int groupPosition;
    private int childPosition;

    public ManageActionListener(CircleMemberManageAdapter circleMemberManageAdapter, UserItemView userItemView, int childPosition, int groupPosition, int actionCode) {
        this.adapter = circleMemberManageAdapter;
        this.actionContainer = (RelativeLayout) userItemView.getContainer();
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
        this.actionCode = actionCode;
        this.itemView = userItemView;
    }

    @Override
    public void onClick(View view) {
        // The model is read by position at click time, so it reflects the list as it stands then.
        CircleMemberManageModel model = adapter.list.get(childPosition);
        // init runs on every click, before any dialog or menu, so the shared manager holds this
        // adapter's handler even if another adapter used it last.
        CircleActionManager.getInstance().init(adapter.context, adapter.handler);
        if (actionCode == 1) {
            RetirementApplyActivity.start(adapter.context, adapter.circleId, 0);
        } else if (actionCode == 6) {
            CircleActionManager.getInstance().showClickDialog(adapter.context, "是否撤销圈子管理员" + model.nickname + "的权限?", new MemberActionConfirmListener(CircleActionManager.getInstance(), groupPosition, childPosition, actionCode, adapter.circleId, model.getUsername()));
        } else if (actionCode == 41) {
            CircleActionManager.getInstance().showClickDialog(adapter.context, "是否辞去圈子管理员的职务?", new MemberActionConfirmListener(CircleActionManager.getInstance(), groupPosition, childPosition, actionCode, adapter.circleId, model.getUsername()));
        } else {
            // collect the actions offered in the popup menu
            if (adapter.pendingActions == null)
                adapter.pendingActions = new ArrayList<>();
            else
                adapter.pendingActions.clear();
            // Examples: a Master viewer on an unsilenced ordinary row of a public circle gets [2,
            // 5]. The same viewer gets [2, 7] on a private circle row and [2, 42] on an
            // ApplyManager row. A circle type that is neither public nor private adds nothing
            // after 2.
            if (adapter.memberType == YoYoEnum.CircleMemberType.Master.value
                    || adapter.memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value
                    ) {
                adapter.pendingActions.add(2);
            }
            if (model.memberType == YoYoEnum.CircleMemberType.ApplyManager.value) {
                adapter.pendingActions.add(42);
            } else {
                if (adapter.circleType == YoYoEnum.CircleType.PUBLIC.value) {
                    if (model.getIsSilince() == 0)
                        adapter.pendingActions.add(5);
                    else
                        adapter.pendingActions.add(4);
                }
                if (adapter.circleType == YoYoEnum.CircleType.PRIVATE.value) {
                    adapter.pendingActions.add(7);
                }
            }


            // The first child of the clicked container anchors the popup; the cast requires the
            // container to be a RelativeLayout.
            View v = ((RelativeLayout) view).getChildAt(0);
            CircleActionManager.getInstance().showPopupMenu(v, adapter.pendingActions, groupPosition, childPosition, adapter.circleId, model.getUsername(), model.nickname);
        }
    }
}
