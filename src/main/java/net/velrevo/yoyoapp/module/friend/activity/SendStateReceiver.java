/*
 * Listens for send-state broadcasts about the message with the activity's messageId. A SendFail
 * state shows a fixed toast string, and any other non-null state requests relationship data. A
 * null state from ChatUtils leaves everything as it is.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.util.ToastUtil;
import net.velrevo.yoyoapp.util.YoYoEnum;

class SendStateReceiver extends BroadcastReceiver {
    final SeeConnectionsResultActivity activity;

    SendStateReceiver(SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void onReceive(Context context, Intent intent) {
        YoYoEnum.MessageState messageState = ChatUtils.getMessageSendStates(
                intent, activity.messageId);
        if (messageState != null) {
            if (messageState == YoYoEnum.MessageState.SendFail) {
                ToastUtil.showToast("\u53D1\u9001\u5931\u8D25");
            } else {
                activity.requestRelationData();
            }
        }
    }
}
