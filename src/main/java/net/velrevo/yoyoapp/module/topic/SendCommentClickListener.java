package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.R;

/** Click listener that shows a confirmation dialog for joining the circle. */
class SendCommentClickListener implements View.OnClickListener {
    final TopicPostCommentActivity activity;

    SendCommentClickListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Always shows the join prompt and never sends, unlike JoinOrCommentClickListener, which
        // checks membership first.
        activity.showConfirmDialog(12, activity.getString(R.string.question_join_circle_send_comment));
    }
}
