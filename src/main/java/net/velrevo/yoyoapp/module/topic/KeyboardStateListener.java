/*
 * Records keyboard visibility on the activity. When the keyboard closes, it clears reply focus and
 * may drop a half-started reply target.
 */
package net.velrevo.yoyoapp.module.topic;

import android.text.TextUtils;

import net.velrevo.yoyoapp.module.topic.ui.OnToggleListener;

/** Listens for soft keyboard toggle events - resets reply state when the keyboard is dismissed. */
class KeyboardStateListener implements OnToggleListener {
    final TopicPostCommentActivity activity;

    KeyboardStateListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean visible) {
        activity.keyboardShown = visible;
        if (!activity.keyboardShown) {
            // The reply fields are cleared only when nothing was typed, a hint is set and the left
            // button was not the trigger. Any typed text keeps them.
            if (TextUtils.isEmpty(activity.sendBottomView.getEditTextValue())
                    && !TextUtils.isEmpty(activity.sendBottomView.getEditText().getHint())
                    && !activity.sendBottomView.isClickLeftButton()) {
                activity.sendBottomView.getEditText().setHint("");
                activity.replyNickname = null;
                activity.replyUsername = null;
                activity.pendingContent = null;
            }
            activity.clearReplyFocus();
        }
    }
}
