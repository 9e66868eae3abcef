/*
 * Tracks send-state broadcasts for the activity's pendingMessage while a relayed message is being
 * sent. A SendFail state hides the hint, marks the message as failed and shows a fixed toast
 * string. Any other non-null state marks it Sent and finishes the activity with its result.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

class ShareSendStateReceiver extends BroadcastReceiver {
    final ShareContentToFriendActivity activity;

    ShareSendStateReceiver(
            ShareContentToFriendActivity shareContentToFriendActivity) {
        activity = shareContentToFriendActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // The receiver does nothing until pendingMessage has an id and relayMessage is set.
        // Without relayMessage, ShareUploadRunnable finishes the screen instead.
        if (activity.pendingMessage == null
                || activity.pendingMessage.getMessageId() == null
                || activity.relayMessage == null)
            return;
        YoYoEnum.MessageState messageState = ChatUtils.getMessageSendStates(intent, activity.pendingMessage.getMessageId());
        if (messageState != null) {
            if (messageState == YoYoEnum.MessageState.SendFail) {
                LoadingHint.hideHint();
                activity.pendingMessage.setMessageState(YoYoEnum.MessageState.SendFail);
                ToastUtil.showToast("\u53D1\u9001\u5931\u8D25");
            } else {
                activity.pendingMessage
                        .setMessageState(YoYoEnum.MessageState.Sent);
                activity.finishWithResult();
            }
        }
    }
}
