/*
 * On click, builds the list of user actions for a comment's author and shows CircleActionManager's
 * manage menu anchored at the clicked view. It reads and writes the activity's fields directly,
 * creating userIdList lazily. The activity's handler is registered so that menu results come back
 * through it.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.CircleActionManager;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.StringUtils;

class CommentUserTipClickListener implements android.view.View.OnClickListener {
    final TopicPostCommentUserTipActivity activity;

    CommentUserTipClickListener(TopicPostCommentUserTipActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The list is created once and then reused; each later click hands the same list to
        // buildUserList.
        if (this.activity.userIdList == null) {
            this.activity.userIdList = new ArrayList();
        }
        // The last argument is 1 when the current user wrote the comment and 0 otherwise; equals
        // is called on the current user name, so that name must be non-null.
        StringUtils.buildUserList(this.activity.userIdList, this.activity.position, this.activity.topicComment.getIsSilenced(), 0, XmppUtils.getCurrentUserName().equals(this.activity.topicComment.getUsername()) ? 1 : 0);
        // The shared singleton is bound to this context and handler before showManageMenu, so the
        // menu that follows uses them.
        CircleActionManager.getInstance().init(this.activity.getContext(), this.activity.handler);
        CircleActionManager.getInstance().showManageMenu(view, this.activity.userIdList, 0, this.activity.circleId, this.activity.topicComment.getNickname(), this.activity.username, this.activity.topicComment.getId(), "", false);
    }
}
