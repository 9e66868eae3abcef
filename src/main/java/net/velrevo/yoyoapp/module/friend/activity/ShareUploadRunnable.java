/*
 * Runs on the UI thread after ShareContentThread. It starts message sending and file upload, and
 * closes the screen at once only when relayMessage is null; relayed shares wait for
 * ShareSendStateReceiver.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageUploadFileCenter;

class ShareUploadRunnable implements Runnable {
    final ShareContentThread parent;

    ShareUploadRunnable(ShareContentThread shareContentThread) {
        parent = shareContentThread;
    }

    public void run() {
        MessageSendingCenter.sendMessage();
        MessageUploadFileCenter.uploadFile();
        if (parent.activity.relayMessage == null)
            parent.activity.finishWithResult();
    }
}
