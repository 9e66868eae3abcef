/*
 * UI-thread step after TopicDetailThread. Unless postType is 1, it resets adapter heights, appends
 * cachedPosts to posts and refreshes the adapter. It then calls resendFailedPosts in either case.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;

class LoadDbPostsUiRunnable implements Runnable {
    final TopicDetailThread parent;

    LoadDbPostsUiRunnable(TopicDetailThread parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        // For postType 1 the background thread has already handed each cached post to
        // onPostPrepared, so they are not appended here.
        if (this.parent.activity.postType != 1) {
            ((BaseTopicPostAdapter) this.parent.activity.getAdapter()).resetViewHeights();
            this.parent.activity.posts.addAll(this.parent.activity.cachedPosts);
            this.parent.activity.getAdapter().notifyDataSetChanged();
        }
        this.parent.activity.resendFailedPosts();
    }
}
