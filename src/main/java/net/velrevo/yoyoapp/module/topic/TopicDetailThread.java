/*
 * Loads the posts saved locally for the activity's topicId and the current user into cachedPosts
 * on a background thread. Each one is stamped as a resend candidate carrying the current user's
 * identity. When postType is 1, each post also goes to onPostPrepared. It then posts
 * LoadDbPostsUiRunnable to the UI thread, which appends the posts or resends them.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.db.TopicPostDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.DebugLog;

class TopicDetailThread extends Thread {
    final BaseTopicPostActivity activity;

    TopicDetailThread(BaseTopicPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // cachedPosts is written here and read later on the UI thread by LoadDbPostsUiRunnable.
        this.activity.cachedPosts = TopicPostDb.queryTopicPost(this.activity.topicId, XmppUtils.getCurrentUserName());
        // The size is logged only when DebugLog.debug is set.
        if (DebugLog.debug)
            DebugLog.logDebug("DATABASE DATA", (new StringBuilder()).append("database post size : ").append(this.activity.cachedPosts.size()).toString());
        if (this.activity.cachedPosts != null && this.activity.cachedPosts.size() > 0) {
            int i = 0;
            // Walks cachedPosts from index 0 and leaves the loop once i reaches the size, the same
            // as a counted for loop.
            do {
                if (i >= this.activity.cachedPosts.size())
                    break;
                TopicPost post = this.activity.cachedPosts.get(i);
                // Each post gets the resend flag, floor index -1, a fixed relative time label and
                // isDatabaseData 1. It is also filled with the portrait, nickname and name of the
                // user the query filtered by.
                post.bean.setReSend(true);
                post.setFloorindex(-1);
                post.setPortraiturl(XmppUtils.getCurrentUser().getPortraitUrl());
                post.setNickname(XmppUtils.getCurrentUser().getNickname());
                post.setUsername(XmppUtils.getCurrentUserName());
                post.setCreatetime("1分钟前");
                post.isDatabaseData = 1;
                // For postType 1 the posts are handed over here, one by one, and the UI step does
                // not append them.
                if (this.activity.postType == 1) {
                    this.activity.onPostPrepared(post);
                }
                i++;
            } while (true);
        }
        // The UI step runs even when nothing was loaded, so resendFailedPosts is still called.
        if (this.activity != null) {
            this.activity.runOnUiThread(new LoadDbPostsUiRunnable(this));
        }
    }
}
