/*
 * Set on the circle popup menu only when that menu has no listener yet. On completion it hides the
 * manage label of the adapter's current row.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.module.CircleRefreshCallback;

class ManageDismissListener implements CircleRefreshCallback {

    ManageDismissListener(TopicCommentAdapter adapter)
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
