package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.common.db.TopicPostDb;

class FragmentDeleteThread extends Thread {
    private final String topicId;
    final BaseTopicPostFragment fragment;

    FragmentDeleteThread(BaseTopicPostFragment basetopicpostfragment, String s) {
        super();
        this.fragment = basetopicpostfragment;
        topicId = s;
    }

    @Override
    public void run() {
        // Runs the delete for this topic off the UI thread. The fragment is not used.
        TopicPostDb.deleteTopicPost(topicId, "topicId");
    }
}
