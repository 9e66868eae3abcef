package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds the adapter weakly so pending messages do not keep it alive; messages arriving after it is
 * collected are dropped.
 */
class CircleManageHandler extends Handler {

    private WeakReference<PublicCircleAdapter2> owner;

    public CircleManageHandler(PublicCircleAdapter2 adatper) {
        owner = new WeakReference<PublicCircleAdapter2>(adatper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        PublicCircleAdapter2 adatper = owner.get();
        if (adatper != null) {
            PublicCircleAdapter2.onMemberJoined(adatper, msg);
        }

    }

}
