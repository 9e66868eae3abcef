/*
 * Passes each message to PublicCircleAdapter.dispatchMessage. It holds the adapter only through a
 * WeakReference, so it does not keep the adapter alive, and messages that arrive after the adapter
 * is collected are dropped.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CircleMessageHandler extends Handler {
    private WeakReference<PublicCircleAdapter> adapterRef;

    public CircleMessageHandler(PublicCircleAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PublicCircleAdapter adapter = adapterRef.get();
        if (adapter != null) {
            PublicCircleAdapter.dispatchMessage(adapter, msg);
        }
    }
}
