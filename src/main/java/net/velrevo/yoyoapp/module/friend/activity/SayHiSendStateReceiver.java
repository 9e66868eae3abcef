/*
 * Listens for send-state broadcasts about the say-hi message the activity sent. Broadcasts for
 * other messages are ignored. On failure it shows a toast and stays open. On success it shows a
 * toast, sets result 1 and finishes.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;

class SayHiSendStateReceiver extends BroadcastReceiver {

    final SayHiActivity activity;

    SayHiSendStateReceiver(SayHiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null means the broadcast is not about activity.messageId, so the hint stays up.
        MessageState states = ChatUtils.getMessageSendStates(intent, activity.messageId);
        if (states == null) {
            return;
        }
        LoadingHint.hideHint();
        // On failure the screen stays open so the user can retry.
        if (states == MessageState.SendFail) {
            ToastUtil.showToast("发送失败");
        } else {
            ToastUtil.showToast("发送成功");
            // Result 1 tells the caller the hi was sent.
            activity.setResult(1);
            activity.finish();
        }
    }

}
