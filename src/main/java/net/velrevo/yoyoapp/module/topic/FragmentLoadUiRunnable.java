/*
 * Runs on the UI thread after FragmentLoadDbThread finishes. It resets the adapter's cached view
 * heights, then asks the fragment to send its failed posts. The adapter must be a
 * BaseTopicPostAdapter, or the cast throws.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.BaseTopicPostAdapter;

class FragmentLoadUiRunnable implements Runnable {
    final FragmentLoadDbThread parent;

    FragmentLoadUiRunnable(FragmentLoadDbThread parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        ((BaseTopicPostAdapter) this.parent.fragment.getAdapter()).resetViewHeights();
        this.parent.fragment.sendFailedPosts();
    }
}
