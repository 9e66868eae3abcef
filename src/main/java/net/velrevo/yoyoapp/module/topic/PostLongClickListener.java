package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;

/** Long-click listener on the post content - shows a context menu with post actions. */
class PostLongClickListener implements View.OnLongClickListener {
    final TopicPostCommentActivity activity;

    PostLongClickListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ((TopicCommentAdapter) activity.getAdapter()).showMenu(v, null, -1, activity.post, 1);
        return true;
    }
}
