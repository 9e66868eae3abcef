/*
 * Passes the login screen's current requestTask to YoYoClient.cancleResponse whenever the dialog
 * this listener is attached to is dismissed.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.DialogInterface;

import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

class LoginDismissListener implements DialogInterface.OnDismissListener {

    final LoginActivity activity;

    LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        YoYoClient.cancleResponse(activity.requestTask);
    }
}
