/*
 * Callback that TopicCommentAdapter invokes right after it removes a comment from its list.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

public interface ManageCallback {

    public abstract void onCommentDeleted();
}
