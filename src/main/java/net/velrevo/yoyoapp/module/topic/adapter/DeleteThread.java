/*
 * Deletes a post record through TopicPostDb on a background thread. The record is keyed by the id
 * of the adapter's currentPost and the column name "topicId".
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import net.velrevo.yoyoapp.common.db.TopicPostDb;

class DeleteThread extends Thread {
    DeleteThread(DeleteConfirmListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        TopicPostDb.deleteTopicPost(clickListener.adapter.currentPost.getId(), "topicId");
    }
    final DeleteConfirmListener clickListener;
}
