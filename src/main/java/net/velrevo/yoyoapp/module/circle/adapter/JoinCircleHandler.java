/*
 * Passes each message to JoinCircleAdapter.handleMessage while holding the adapter only weakly, so
 * queued messages do not keep it alive. Once the adapter is collected, messages are silently
 * dropped.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class JoinCircleHandler extends Handler {

    private WeakReference<JoinCircleAdapter> adapterRef;


    public JoinCircleHandler(JoinCircleAdapter adapter) {
        adapterRef = new WeakReference<JoinCircleAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        JoinCircleAdapter adapter = adapterRef.get();
        if (adapter != null) {
            JoinCircleAdapter.handleMessage(adapter, msg);
        }

    }

}
