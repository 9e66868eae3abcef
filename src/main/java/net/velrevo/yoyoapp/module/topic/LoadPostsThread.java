/*
 * Activity counterpart of FragmentLoadAndMergeThread. It runs the three text passes over the posts
 * on a background thread, sharing one LinkedList. It then posts MergeResultRunnable to the UI
 * thread, which delivers the posts and tag to onPostsLoaded.
 */
package net.velrevo.yoyoapp.module.topic;

import java.util.LinkedList;
import java.util.List;

class LoadPostsThread extends Thread {
    final BaseTopicPostActivity activity;
    private final Object tag;
    private final List posts;

    LoadPostsThread(BaseTopicPostActivity activity, List posts, Object tag) {
        super();
        this.activity = activity;
        this.posts = posts;
        this.tag = tag;
    }

    @Override
    public void run() {
        LinkedList texts = new LinkedList();
        this.activity.setPostTexts(texts, posts);
        this.activity.setCommentTexts(texts, posts);
        this.activity.setScoreTexts(texts, posts);
        if (this.activity != null)
            this.activity.runOnUiThread(new MergeResultRunnable(this, posts, tag));
    }
}
