package net.velrevo.yoyoapp.module.topic;

import net.velrevo.yoyoapp.module.topic.adapter.OnPostChangeListener;

/** Updates the empty view when the post list is empty. */
class OnPostClickListener implements OnPostChangeListener {
    final BaseTopicPostActivity activity;

    OnPostClickListener(BaseTopicPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextResult(String text) {
        // Only an empty post list updates the empty view. Other text results change nothing here.
        if (activity.posts.size() == 0)
            activity.updateEmptyView(0);
    }
}
