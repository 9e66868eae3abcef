package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.adapter.TopicCommentAdapter;

/** Listener for the content long-click - shows a menu, but does NOT consume the long-click. */
class ContentLongClickNoConsumeListener implements View.OnLongClickListener {
    final TopicPostCommentActivity activity;

    ContentLongClickNoConsumeListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ((TopicCommentAdapter) activity.getAdapter()).showMenu(v, null, -1, activity.post, 0);
        return false;
    }
}
