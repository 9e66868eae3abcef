/*
 * Reacts to three broadcast actions. A new-message action forces the badge dot on and reloads the
 * first page of notices. A mark-all-read action calls appendNotices. A member grade change
 * refreshes the user info.
 */
package net.velrevo.yoyoapp.module.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velrevo.yoyoapp.util.BroadcastActions;

class MeMainReceiver extends BroadcastReceiver {
    final MeMainFragment fragment;

    MeMainReceiver(MeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.getHasMeMessageAction().equals(action)) {
            fragment.noticeAdapter.setForceDot(true);
            // Resetting lastTime and pageIndex before requestNotices makes it a first-page load.
            fragment.lastTime = 0L;
            fragment.pageIndex = 1;
            fragment.requestNotices();
        } else if (BroadcastActions.getAllMessageMarkToReadAction().equals(action)) {
            fragment.appendNotices();
        } else if (BroadcastActions.memberGradeChangeAction.equals(action)) {
            fragment.refreshUserInfo();
        }
    }
}
