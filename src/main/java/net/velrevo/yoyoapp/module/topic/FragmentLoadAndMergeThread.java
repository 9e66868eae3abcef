/*
 * Runs the fragment's three text-preparation passes over the posts off the UI thread, sharing one
 * LinkedList across them. It then hands the posts and tag back to the UI thread through
 * FragmentMergeResultRunnable.
 */
package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

class FragmentLoadAndMergeThread extends Thread {
    final BaseTopicPostFragment fragment;
    private final Object tag;
    private final List posts;

    FragmentLoadAndMergeThread(BaseTopicPostFragment fragment, List posts, Object tag) {
        super();
        this.fragment = fragment;
        this.posts = posts;
        this.tag = tag;
    }

    @Override
    public void run() {
        LinkedList texts = new LinkedList();
        this.fragment.showPostTexts(texts, posts);
        this.fragment.showCommentTexts(texts, posts);
        this.fragment.showScoreNames(texts, posts);
        // getActivity returns null once the fragment is detached; in that case the result is
        // dropped and onPostsLoaded never runs.
        Activity activity = this.fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(new FragmentMergeResultRunnable(this, posts, tag));
    }
}
