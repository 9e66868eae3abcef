/*
 * Registered in showMenu as the action sheet's back listener. On completion it hides the manage
 * label of the adapter's current row.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

class ManageDismissCallback implements CircleRefreshCallback {

    ManageDismissCallback(TopicCommentAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onComplete()
    {
        adapter.hideManageView();
    }

    final TopicCommentAdapter adapter;
}
