package net.velrevo.yoyoapp.module.topic;

import android.app.Activity;

import net.velrevo.yoyoapp.common.db.TopicPostDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

class FragmentLoadDbThread extends Thread {
    final BaseTopicPostFragment fragment;

    FragmentLoadDbThread(BaseTopicPostFragment basetopicpostfragment) {
        super();
        this.fragment = basetopicpostfragment;
    }

    @Override
    public void run() {
        // Loads the current user's stored posts for parentId off the UI thread.
        this.fragment.pendingPosts = TopicPostDb.queryTopicPost(this.fragment.parentId, XmppUtils.getCurrentUserName());
        if (this.fragment.pendingPosts != null && this.fragment.pendingPosts.size() > 0) {
            // Each is shown as the current user's unsent post with floor index -1, a fixed time
            // text, and isDatabaseData 1.
            for (int i = 0; i < this.fragment.pendingPosts.size(); i++) {
                TopicPost topicpost = this.fragment.pendingPosts.get(i);
                topicpost.bean.setReSend(true);
                topicpost.setFloorindex(-1);
                topicpost.setPortraiturl(XmppUtils.getCurrentUser().getPortraitUrl());
                topicpost.setNickname(XmppUtils.getCurrentUser().getNickname());
                topicpost.setUsername(XmppUtils.getCurrentUserName());
                topicpost.setCreatetime("1分钟前");
                topicpost.isDatabaseData = 1;
            }

        }
        // Skipped when the fragment is detached, since getActivity() is then null.
        Activity activity = this.fragment.getActivity();
        if (activity != null)
            activity.runOnUiThread(new FragmentLoadUiRunnable(this));
    }
}
