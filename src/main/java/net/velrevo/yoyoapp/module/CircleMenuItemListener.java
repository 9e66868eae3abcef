/*
 * Handles clicks on the popup built by CircleActionManager.showManageMenu, choosing an action by
 * the menu item id and reading its target from the manager's shared fields. Ids 4, 5, 7, 11 and 26
 * open a dialog whose confirm step makes the request later, id 10 requests at once, and id 45
 * opens ModifyUserTipActivity.
 */
package net.velrevo.yoyoapp.module;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.topic.ModifyUserTipActivity;

class CircleMenuItemListener implements AdapterView.OnItemClickListener {
    final CircleActionManager manager;

    CircleMenuItemListener(CircleActionManager actionManager){
        manager = actionManager;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is ignored; the id supplied with the menu items chooses the action.
        switch ((int) id) {
            case 4:
                manager.showMuteDialog(view.getContext(), manager.operatePosition, manager.memberId,
                        manager.operateName,"");
                break;
            case 5:
                manager.showListDialog(view.getContext(), manager.operatePosition, manager.memberId, manager.operateName);
                break;
            case 7:
                manager.showClickDialog(view.getContext(), "" + manager.displayName + "",
                        new MemberActionConfirmListener(manager,manager.groupPosition, manager.operatePosition, (int) id,
                                manager.memberId, manager.operateName));
                break;
            case 10:
                // Sends operationType 1 through requestRecordAction, with creatorName as the
                // member and circleId as the group, as showManageMenu stored them.
                manager.manageMember(manager.operatePosition, 1, manager.creatorName, manager.circleId);
                break;
            case 11:
                // Confirming runs executeOperation(11), which calls manageMember with type 2 for
                // the same stored member and circle.
                manager.showConfirmDialog(view.getContext(), 11, view.getContext().getResources().getString(R.string.toast_delete_circle_content), manager.operatePosition,
                        manager.circleId, "");
                break;
            case 26:
                // post delete (codes of StringUtils.fillMenuIds, as PopupDismissCallback handles them): this menu keeps the post id in displayName and the delete url in operateName
                manager.showConfirmDialog(view.getContext(), 26, "是否删除？", manager.operatePosition, manager.displayName, manager.operateName);
                break;
            case 45:
                // Opens the tip editor for the stored member, using creatorName and circleId as
                // they were stored by showManageMenu.
                ModifyUserTipActivity.start(view.getContext(), manager.memberId, manager.creatorName, manager.circleId);

                break;
            default:
                break;
        }
    }

}
