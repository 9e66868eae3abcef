package net.velrevo.yoyoapp.module.topic;

import java.util.List;

class MergeResultRunnable implements Runnable {
    final LoadPostsThread parent;
    private final Object tag;
    private final List posts;

    MergeResultRunnable(LoadPostsThread loadpoststhread, List list, Object obj) {
        super();
        this.parent = loadpoststhread;
        posts = list;
        tag = obj;
    }

    @Override
    public void run() {
        // Passes the list and request tag through unchanged.
        parent.activity.onPostsLoaded(posts, tag);
    }
}
