/*
 * On click, builds the list of user actions for a post's author and shows CircleActionManager's
 * manage menu at the clicked view. It creates userIdList lazily and registers the activity's
 * handler for the menu's results.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.StringUtils;

class PostUserTipClickListener implements android.view.View.OnClickListener {
    final TopicPostUserTipActivity activity;

    PostUserTipClickListener(TopicPostUserTipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The list is created once and reused on later clicks.
        if (this.activity.userIdList == null) {
            this.activity.userIdList = new ArrayList();
        }
        // The author check compares the current user name, which must be non-null, with
        // activity.username and passes 1 on a match, 0 otherwise.
        StringUtils.buildUserList(this.activity.userIdList, this.activity.selectedPosition, this.activity.post.getIsSilenced(), 0, XmppUtils.getCurrentUserName().equals(this.activity.username) ? 1 : 0);
        // The singleton is bound to this host context and handler before the menu is shown.
        CircleActionManager.getInstance().init(this.activity.getHostContext(), this.activity.handler);
        CircleActionManager.getInstance().showManageMenu(view, this.activity.userIdList, 0, this.activity.circleId, this.activity.post.getNickname(), this.activity.username, this.activity.postId, "", false);
    }
}
