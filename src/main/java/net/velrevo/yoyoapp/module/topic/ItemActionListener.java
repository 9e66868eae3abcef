/*
 * Tapping any list item resets the activity's input state. The position and view passed in are not
 * used.
 */
package net.velrevo.yoyoapp.module.topic;

import android.view.View;

import net.velrevo.yoyoapp.module.topic.ui.OnItemClickListener;

/** Resets the input state when an item is tapped. */
class ItemActionListener implements OnItemClickListener {
    final TopicPostCommentActivity activity;

    ItemActionListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        activity.resetInputState();
    }
}
