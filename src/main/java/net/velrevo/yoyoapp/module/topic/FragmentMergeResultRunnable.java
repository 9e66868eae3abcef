package net.velrevo.yoyoapp.module.topic;

import java.util.List;

class FragmentMergeResultRunnable implements Runnable {
    final FragmentLoadAndMergeThread parent;
    private final Object tag;
    private final List posts;

    FragmentMergeResultRunnable(FragmentLoadAndMergeThread fragmentloadandmergethread, List list, Object obj) {
        super();
        this.parent = fragmentloadandmergethread;
        posts = list;
        tag = obj;
    }

    @Override
    public void run() {
        // Runs on the UI thread and passes the list and request tag through unchanged.
        this.parent.fragment.onPostsLoaded(posts, tag);
    }
}
