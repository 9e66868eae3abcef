/*
 * Routes an action code picked from the comment manage popup to the activity. The input panel is
 * hidden first for every code. Code 13 starts a reply, 14 opens the personal zone of the comment's
 * author, and 40 opens the comment member list. Any other code only hides the panel.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

/** Handles comment actions from the manage popup menu (reply, view profile, view members). */
class CircleMenuListener implements CircleManageClickListener {
    final TopicPostCommentActivity activity;

    CircleMenuListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCircleManageCLickListener(View view, int position, ArrayList<Integer> actions) {
    }

    @Override
    public void onCircleMangeClickListenter(View view, int position, int action) {
        activity.hideInputPanel();
        switch (action) {
            case 13:
                activity.replyToComment(view, position);
                break;
            case 14:
                // position is used directly as an index into activity.comments, so it must lie
                // inside that list or get throws.
                PersonalZoneActivity.start(activity, activity.comments.get(position).getUsername());
                break;
            case 40:
                CommentMemberAcitivity.start(activity, activity.postId, activity.adapterType);
                break;
        }
    }
}
