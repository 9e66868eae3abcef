/*
 * Sends the user circle list request with an empty parameter map and delivers the reply to the
 * registration activity's circleListHandler.
 */
package net.velrevo.yoyoapp.module.main;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

class RegisterStep02RequestRunnable implements Runnable {

    final RegisterStep02Activity activity;

    RegisterStep02RequestRunnable(RegisterStep02Activity activity) {
        this.activity = activity;
    }

    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        YoYoClient.startRequestHadId(ApiUrls.getUserCircleList(), params, activity.circleListHandler);
    }
}
