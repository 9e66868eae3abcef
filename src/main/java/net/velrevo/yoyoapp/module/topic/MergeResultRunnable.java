/*
 * Runs on the UI thread after LoadPostsThread and forwards its posts and tag, unchanged, to the
 * activity's onPostsLoaded.
 */
package net.velrevo.yoyoapp.module.topic;

import java.util.List;

class MergeResultRunnable implements Runnable {
    final LoadPostsThread parent;
    private final Object tag;
    private final List posts;

    MergeResultRunnable(LoadPostsThread parent, List posts, Object tag) {
        super();
        this.parent = parent;
        this.posts = posts;
        this.tag = tag;
    }

    @Override
    public void run() {
        parent.activity.onPostsLoaded(posts, tag);
    }
}
