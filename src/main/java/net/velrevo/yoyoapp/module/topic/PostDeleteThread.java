/*
 * Removes the local TopicPostDb record for the given code on a background thread, passing
 * "topicId" as the second argument, so the database call stays off the UI thread.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.db.TopicPostDb;

class PostDeleteThread extends Thread {
    private final String topicId;
    final BaseTopicPostActivity activity;

    PostDeleteThread(BaseTopicPostActivity activity, String topicId) {
        super();
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        TopicPostDb.deleteTopicPost(topicId, "topicId");
    }
}
