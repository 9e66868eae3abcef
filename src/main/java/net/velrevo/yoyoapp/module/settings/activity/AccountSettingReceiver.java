/*
 * Reloads the account settings screen on every broadcast it receives, whatever the intent holds,
 * using the screen it was built with.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountSettingReceiver extends BroadcastReceiver {
    final AccountSettingActivity activity;

    AccountSettingReceiver(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAccountSetting();
    }
}
