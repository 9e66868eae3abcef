package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

class FragmentLoadAndMergeThread extends Thread {
    final BaseTopicPostFragment fragment;
    private final Object tag;
    private final List posts;

    FragmentLoadAndMergeThread(BaseTopicPostFragment basetopicpostfragment, List list, Object obj) {
        super();
        this.fragment = basetopicpostfragment;
        posts = list;
        tag = obj;
    }

    @Override
    public void run() {
        // All three steps share one new LinkedList and run in this order.
        LinkedList linkedlist = new LinkedList();
        this.fragment.showPostTexts(linkedlist, posts);
        this.fragment.showCommentTexts(linkedlist, posts);
        this.fragment.showScoreNames(linkedlist, posts);
        // Skipped when the fragment is detached, since getActivity() is then null.
        Activity activity = this.fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(new FragmentMergeResultRunnable(this, posts, tag));
    }
}
