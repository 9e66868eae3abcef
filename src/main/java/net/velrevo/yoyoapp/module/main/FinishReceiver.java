/*
 * Closes the first registration screen when a register-succeeded broadcast carries a true flag.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;

class FinishReceiver extends BroadcastReceiver {

    final RegisterStep01Activity registerActivity;

    FinishReceiver(RegisterStep01Activity activity) {
        super();
        this.registerActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (BroadcastActions.getRegisterSucceedAction().equals(action)) {
            // The boolean extra is keyed by the action string itself. A missing extra reads as
            // false and leaves the activity open.
            boolean result = intent.getBooleanExtra(BroadcastActions.getRegisterSucceedAction(), false);
            if (result) {
                registerActivity.finish();
            }
        }

    }

}
