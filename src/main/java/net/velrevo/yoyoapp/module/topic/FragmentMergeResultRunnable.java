/*
 * UI-thread step of FragmentLoadAndMergeThread. Once the background text passes are done, it
 * passes the same posts and tag to the fragment's onPostsLoaded.
 */
package net.velrevo.yoyoapp.module.topic;

import java.util.List;

class FragmentMergeResultRunnable implements Runnable {
    final FragmentLoadAndMergeThread parent;
    private final Object tag;
    private final List posts;

    FragmentMergeResultRunnable(FragmentLoadAndMergeThread parent, List posts, Object tag) {
        super();
        this.parent = parent;
        this.posts = posts;
        this.tag = tag;
    }

    @Override
    public void run() {
        this.parent.fragment.onPostsLoaded(posts, tag);
    }
}
