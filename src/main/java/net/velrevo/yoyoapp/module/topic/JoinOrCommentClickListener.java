/*
 * Click handler for sending. A user whose memberType is at or below the no-member value gets the
 * join confirmation dialog with code 12 instead of a send. Everyone else sends directly through
 * sendComment.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;

/** Click listener -- shows join confirmation
 * if not a member, otherwise sends the comment. */
class JoinOrCommentClickListener implements View.OnClickListener {
    final TopicPostCommentActivity activity;

    JoinOrCommentClickListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.memberType <= CircleMemberType.NoMember.value)
            activity.showConfirmDialog(12, activity.getString(R.string.question_join_circle_send_comment));
        else
            activity.sendComment();
    }
}
