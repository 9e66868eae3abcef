/*
 * Forwards each message to CircleMemberManageAdapter.dispatchMessage through a weak reference, so
 * a pending message does not keep the adapter alive and is dropped once the adapter is collected.
 */
package net.velrevo.yoyoapp.module.manager;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler {
    private WeakReference<CircleMemberManageAdapter> outerRef;

    public MessageHandler(CircleMemberManageAdapter outer) {
        outerRef = new WeakReference<>(outer);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CircleMemberManageAdapter outer = outerRef.get();
        if (outer != null) {
            CircleMemberManageAdapter.dispatchMessage(outer, msg);
        }
    }
}
