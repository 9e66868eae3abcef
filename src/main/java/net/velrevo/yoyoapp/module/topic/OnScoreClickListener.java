/*
 * Clamps the reported height up to the activity's totalListHeight and passes the result to
 * updateEmptyView. The empty view gets the larger of the two; for example, total 500 and a
 * reported 200 give 500.
 */
package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnHeightChangeListener;

class OnScoreClickListener implements OnHeightChangeListener {
    final BaseTopicPostActivity activity;

    OnScoreClickListener(BaseTopicPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int height) {
        if (height <= this.activity.totalListHeight) {
            height = this.activity.totalListHeight;
        }
        this.activity.updateEmptyView(height);
    }
}
