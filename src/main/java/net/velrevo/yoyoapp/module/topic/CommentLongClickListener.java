package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;

/** Long-click listener - shows the adapter's menu for the post with menu type 2 and consumes the long-click. */
class CommentLongClickListener implements View.OnLongClickListener {
    final TopicPostCommentActivity activity;

    CommentLongClickListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ((TopicCommentAdapter) activity.getAdapter()).showMenu(v, null, -1, activity.post, 2);
        return true;
    }
}
