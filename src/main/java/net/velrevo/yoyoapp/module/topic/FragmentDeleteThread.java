/*
 * Deletes the stored post for the given id from TopicPostDb on a background thread, passing
 * "topicId" as the second argument, so the database work stays off the UI thread.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.db.TopicPostDb;

class FragmentDeleteThread extends Thread {
    private final String topicId;
    final BaseTopicPostFragment fragment;

    FragmentDeleteThread(BaseTopicPostFragment fragment, String topicId) {
        super();
        this.fragment = fragment;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        TopicPostDb.deleteTopicPost(topicId, "topicId");
    }
}
