/*
 * Reads the current user's guide flags from GuideDb off the UI thread, then posts MainLoadRunnable
 * so the guide is shown on the UI thread.
 */
package net.velrevo.yoyoapp.module;

import net.velrevo.yoyoapp.common.db.GuideDb;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class LoadThread extends Thread {

    final MainActivity activity;

    LoadThread(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.guideFlags = GuideDb.select(XmppUtils
                .getCurrentUserName());
        activity.runOnUiThread(new MainLoadRunnable(this));
    }
}
