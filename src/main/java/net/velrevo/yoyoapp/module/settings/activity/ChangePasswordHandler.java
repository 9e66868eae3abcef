/*
 * Handles the reply to a password change. On a non-null success it stores login info in AppPrefs,
 * using the new password read back from the request parameters. It then returns to
 * AccountSettingActivity with CLEAR_TOP and hides the loading hint. A failure only hides the hint,
 * and both paths clear the cancel-toast flag first.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.content.Intent;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.util.AppPrefs;

class ChangePasswordHandler extends ResponeHandler<Response> {

    final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Fixed answers to the base class: no toast cancel here, and the next hook places the toast at
     * the top.
     */
    @Override
    protected boolean isCancelToast() {
        return false;
    }

    @Override
    protected boolean isToastShowAtTop() {
        return true;
    }

    @Override
    public void onSuccess(Response response, Object requestObj) {
        setCancelToast(false);
        // A null success response skips saving, navigation and hiding the hint alike.
        if (response != null) {
            try {
                HashMap<String, String> map;
                // The request parameters come back as requestObj; a cast or lookup failure is caught
                // so navigation still happens.
                map = (HashMap<String, String>) requestObj;
                // The "newPassword" entry of the request map goes into the saved login info next
                // to the activity's own newPassword field; a missing key yields null here.
                String newPassword = map.get("newPassword");
                AppPrefs.saveLoginInfo(new TimedEntry(null, null, activity.newPassword, newPassword, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // CLEAR_TOP brings back an AccountSettingActivity already in the task and finishes the
            // activities above it.
            Intent intent = new Intent(activity, AccountSettingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            LoadingHint.hideHint();
        }
    }

    @Override
    public void onFailure(Response response, Object requestObj) {
        setCancelToast(false);
        LoadingHint.hideHint();
    }
}
