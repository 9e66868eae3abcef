package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnHeightChangeListener;

class OnScoreClickListener implements OnHeightChangeListener {
    final BaseTopicPostActivity activity;

    OnScoreClickListener(BaseTopicPostActivity basetopicpostactivity) {
        super();
        this.activity = basetopicpostactivity;
    }

    @Override
    public void onIndexSelected(int i) {
        // Raises the height to at least totalListHeight. For example, 300 with a total of 500
        // becomes 500.
        if (i <= this.activity.totalListHeight) {
            i = this.activity.totalListHeight;
        }
        this.activity.updateEmptyView(i);
    }
}
