package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;

class CreateRoomCallback extends CreateRoomUtil {
    final AddFriendByTraversingActivity activity;

    CreateRoomCallback(
            AddFriendByTraversingActivity traversingActivity,
            Activity hostActivity, boolean isCreateRoom) {
        super(hostActivity, isCreateRoom);
        activity = traversingActivity;
    }

    /**
     * Retries only when isCancelToast is true and isLimited is false. Every other combination
     * closes the screen, and the hint is hidden first in both cases.
     */
    public void onFailure(boolean isCancelToast, boolean isLimited) {
        LoadingHint.hideHint();
        if (!isCancelToast || isLimited) {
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
