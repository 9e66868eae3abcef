/*
 * Clears the activity's isSending flag whenever the dialog this listener is attached to is
 * dismissed, whatever closed it.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.DialogInterface;

/** Resets isSending when the loading hint is dismissed. */
class ResetSendingDismissListener implements DialogInterface.OnDismissListener {
    final TopicPostCommentActivity activity;

    ResetSendingDismissListener(TopicPostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isSending = false;
    }
}
