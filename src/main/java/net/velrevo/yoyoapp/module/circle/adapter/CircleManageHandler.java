/*
 * Passes messages to a PublicCircleListAdapter's member-joined handler through a weak reference,
 * so a queued message does not keep the adapter alive. Messages that arrive after the adapter is
 * collected are dropped.
 */
package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CircleManageHandler extends Handler {

    private WeakReference<PublicCircleListAdapter> owner;

    public CircleManageHandler(PublicCircleListAdapter adatper) {
        owner = new WeakReference<PublicCircleListAdapter>(adatper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        PublicCircleListAdapter adatper = owner.get();
        if (adatper != null) {
            PublicCircleListAdapter.onMemberJoined(adatper, msg);
        }

    }

}
