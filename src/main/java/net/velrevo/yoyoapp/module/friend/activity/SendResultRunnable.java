/*
 * Posted to the UI thread by MessageInsertThread. After a failed insert it hides the loading hint
 * and shows a fixed toast string; otherwise it tells MessageSendingCenter to send.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.util.ToastUtil;

class SendResultRunnable implements Runnable {
    final SeeConnectionsResultActivity activity;
    /**
     * Set by the worker thread before posting; defaults to false.
     */
    public boolean failed;

    SendResultRunnable(SeeConnectionsResultActivity seeConnectionsResultActivity) {
        activity = seeConnectionsResultActivity;
    }

    public void run() {
        if (failed) {
            LoadingHint.hideHint();
            ToastUtil.showToast("\u53D1\u9001\u5931\u8D25");
        } else {
            MessageSendingCenter.sendMessage();
        }
    }
}
