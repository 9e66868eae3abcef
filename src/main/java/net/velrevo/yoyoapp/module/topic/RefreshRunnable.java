/*
 * When run, reloads the post's comments by calling requestComments with 0, 1 and true.
 */
package net.velrevo.yoyoapp.module.topic;

/** Requests the comments of the post. */
class RefreshRunnable implements Runnable {
    final TopicPostCommentActivity activity;

    RefreshRunnable(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestComments(0, 1, true);
    }
}
