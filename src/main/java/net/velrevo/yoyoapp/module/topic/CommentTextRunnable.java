package net.velrevo.yoyoapp.module.topic;

import java.util.List;

/** Posted to the UI thread after comment text layout to hand the comments to the activity. */
class CommentTextRunnable implements Runnable {
    private final List comments;
    private final Object data;
    final CommentTextThread thread;

    CommentTextRunnable(CommentTextThread thread, List comments, Object data) {
        this.thread = thread;
        this.comments = comments;
        this.data = data;
    }

    @Override
    public void run() {
        // Runs on the UI thread and passes comments and data on unchanged.
        thread.activity.loadCommentsInBackground(comments, data);
    }
}
