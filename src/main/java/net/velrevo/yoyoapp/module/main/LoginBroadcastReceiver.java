/*
 * Reacts on the login screen to four kinds of broadcast: registration success, a third-party
 * token, a circle notice carrying a version flag, and connectivity changes. Each case calls back
 * into LoginActivity, which holds the token and the update checker.
 */
package net.velrevo.yoyoapp.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.common.update.UpdateManager;
import net.velrevo.yoyoapp.module.circle.CircleActions;
import net.velrevo.yoyoapp.thirdpartsharemodule.OAuthUtil.Token;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.NetworkUtil;

class LoginBroadcastReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginBroadcastReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Sent by RegisterStep02Activity.enterMainScreen, which sets this same extra to true. The
        // login screen therefore refreshes the saved account and closes.
        if (BroadcastActions.getRegisterSucceedAction().equals(action)) {
            activity.fillSavedAccount();
            boolean registered = intent.getBooleanExtra(BroadcastActions.getRegisterSucceedAction(), false);
            if (registered)
                activity.finish();
        } else if (action.equals("userToken")) {
            // Stores the token on the activity before logging in with it.
            activity.token = (Token) intent.getSerializableExtra("token");
            activity.loginWithThirdPart(activity.token);
        }
        // Starts a second, independent check chain, so a match in the first chain does not skip
        // it.
        if (action.equals(CircleActions.getCircleBroadcastAction())) {
            if (intent.getIntExtra("hasNewVersion", 0) == 3)
                activity.checkUpdate(1);
        } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            // When updateChecker is null nothing happens. Losing the network calls onUpdateStart;
            // regaining it re-enables prompts and shows any pending update.
            if (activity.updateChecker != null)
                if (!NetworkUtil.isConnected())
                    activity.updateChecker.onUpdateStart();
                else {
                    UpdateManager.isPromptEnabled = true;
                    activity.updateChecker.showPendingUpdate();
                }
        }
    }

}
