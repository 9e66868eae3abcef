/*
 * Calls openEditPost on the comment activity for every click; the clicked view is ignored.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {
    final TopicPostCommentActivity activity;

    ToolbarClickListener(TopicPostCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openEditPost();
    }
}
