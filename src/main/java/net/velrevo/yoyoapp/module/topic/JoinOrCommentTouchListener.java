package net.velrevo.yoyoapp.module.topic;

import android.view.MotionEvent;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.YoYoEnum.CircleMemberType;

/** Touch listener -- shows join confirmation on touch if not a member and consumes the event. */
class JoinOrCommentTouchListener implements View.OnTouchListener {
    final TopicPostCommentActivity activity;

    JoinOrCommentTouchListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.memberType <= CircleMemberType.NoMember.value) {
            activity.showConfirmDialog(12, activity.getString(R.string.question_join_circle_send_comment));
            // Returning true consumes the touch, so the view's own handling, such as taking focus,
            // never runs for non-members.
            return true;
        }
        // Members fall through to the view's normal touch handling.
        return false;
    }
}
