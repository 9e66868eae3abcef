package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;

/** Listener for the post content long-click - shows a menu, but does NOT consume the long-click. */
class PostLongClickNoConsumeListener implements View.OnLongClickListener {
    final TopicPostCommentActivity activity;

    PostLongClickNoConsumeListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ((TopicCommentAdapter) activity.getAdapter()).showMenu(v, null, -1, activity.post, 1);
        return false;
    }
}
