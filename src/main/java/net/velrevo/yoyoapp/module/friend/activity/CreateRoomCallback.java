package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;

class CreateRoomCallback extends CreateRoomUtil {
    final AddFriendByTraversingActivity activity;

    CreateRoomCallback(
            AddFriendByTraversingActivity addfriendbytraversingactivity,
            Activity activity1, boolean flag) {
        super(activity1, flag);
        activity = addfriendbytraversingactivity;
    }

    /**
     * Retries only when flag is true and flag1 is false. Every other combination closes the
     * screen, and the hint is hidden first in both cases.
     */
    public void onFailure(boolean flag, boolean flag1) {
        LoadingHint.hideHint();
        if (!flag || flag1) {
            activity.finish();
            return;
        } else {
            activity.showCreateRoomFailed();
            return;
        }
    }

    /**
     * Runs the parent handling before finishing.
     */
    public void onSuccess() {
        super.onSuccess();
        activity.finish();
    }
}
