package net.velrevo.yoyoapp.module.topic;

import java.util.LinkedList;
import java.util.List;

class LoadPostsThread extends Thread {
    final BaseTopicPostActivity activity;
    private final Object tag;
    private final List posts;

    LoadPostsThread(BaseTopicPostActivity basetopicpostactivity, List list, Object obj) {
        super();
        this.activity = basetopicpostactivity;
        posts = list;
        tag = obj;
    }

    @Override
    public void run() {
        // All three steps share one new LinkedList and run in this order.
        LinkedList linkedlist = new LinkedList();
        this.activity.setPostTexts(linkedlist, posts);
        this.activity.setCommentTexts(linkedlist, posts);
        this.activity.setScoreTexts(linkedlist, posts);
        // onPostsLoaded gets the original list and tag on the UI thread.
        if (this.activity != null)
            this.activity.runOnUiThread(new MergeResultRunnable(this, posts, tag));
    }
}
