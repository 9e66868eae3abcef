package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.ManageCallback;
import net.velrevo.yoyoapp.ui.ActivityBottomView;

/** Listens for comment deletion callback, updates the comment count,
 * loads more comments if fewer than 4 remain, and refreshes the bottom view. */
class CommentRemovedListener implements ManageCallback {
    final TopicPostCommentActivity activity;

    CommentRemovedListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentDeleted() {
        // Each deletion lowers the post's comment count by exactly one.
        activity.post.setCommentcount(activity.post.getCommentcount() - 1);
        activity.updateLineVisibility();
        activity.updateFooterVisibility();
        // Below 4 remaining comments another page is requested, so deleting from a short list
        // refills it.
        if (activity.comments.size() < 4)
            activity.loadNextPage();
        ActivityBottomView.startRefreshThread(activity.getHostContext(), activity.circleId);
    }
}
