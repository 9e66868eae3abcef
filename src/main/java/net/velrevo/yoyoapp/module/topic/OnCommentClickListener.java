/*
 * Activity counterpart of FragmentActionListener. Value 12 calls onPostLoaded, value 26 calls
 * reloadPosts, and other values do nothing.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnPostOperateListener;

class OnCommentClickListener implements OnPostOperateListener {
    final BaseTopicPostActivity activity;

    OnCommentClickListener(BaseTopicPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int value) {
        if (value == 12) {
            this.activity.onPostLoaded();
        } else if (value == 26) {
            this.activity.reloadPosts();
        }
    }
}
