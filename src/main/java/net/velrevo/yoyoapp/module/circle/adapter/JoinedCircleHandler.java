package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the adapter weakly; messages that arrive after it is collected are ignored.
 */
class JoinedCircleHandler extends Handler {

    private WeakReference<JoinedCircleAdapter> adapterRef;


    public JoinedCircleHandler(JoinedCircleAdapter adapter) {
        adapterRef = new WeakReference<JoinedCircleAdapter>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        JoinedCircleAdapter adapter = adapterRef.get();
        if (adapter != null) {
            JoinedCircleAdapter.handleMessage(adapter, msg);
        }

    }

}
