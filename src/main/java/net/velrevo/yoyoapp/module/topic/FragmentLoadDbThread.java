/*
 * Loads posts saved locally for the fragment's parentId and the current user into
 * fragment.pendingPosts, then marks each one as a resend candidate. It then switches to the UI
 * thread, where FragmentLoadUiRunnable resets view heights and sends the failed posts.
 */
package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.TopicPostDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class FragmentLoadDbThread extends Thread {
    final BaseTopicPostFragment fragment;

    FragmentLoadDbThread(BaseTopicPostFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The field is written on this background thread and read afterwards on the UI thread by
        // the runnable.
        this.fragment.pendingPosts = TopicPostDb.queryTopicPost(this.fragment.parentId, XmppUtils.getCurrentUserName());
        // A null or empty result skips the stamping, but the UI step still runs.
        if (this.fragment.pendingPosts != null && this.fragment.pendingPosts.size() > 0) {
            for (int i = 0; i < this.fragment.pendingPosts.size(); i++) {
                TopicPost post = this.fragment.pendingPosts.get(i);
                // Each stored post gets the resend flag, floor index -1, a fixed relative time
                // label and isDatabaseData 1. It is also filled with the portrait, nickname and
                // name of the same current user the query filtered by.
                post.bean.setReSend(true);
                post.setFloorindex(-1);
                post.setPortraiturl(XmppUtils.getCurrentUser().getPortraitUrl());
                post.setNickname(XmppUtils.getCurrentUser().getNickname());
                post.setUsername(XmppUtils.getCurrentUserName());
                post.setCreatetime("1分钟前");
                post.isDatabaseData = 1;
            }

        }
        // If the fragment is detached, there is no activity to post to, and the UI step is
        // skipped.
        Activity activity = this.fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(new FragmentLoadUiRunnable(this));
    }
}
