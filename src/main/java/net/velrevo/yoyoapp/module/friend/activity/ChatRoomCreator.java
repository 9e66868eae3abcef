/*
 * Specializes CreateRoomUtil for InitiateChatActivity. Failures go straight to the base handling,
 * while a successful creation runs the base success step, then doAfterCreate, and only then
 * finishes the initiating activity.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;

class ChatRoomCreator extends CreateRoomUtil {

    final InitiateChatActivity activity;

    ChatRoomCreator(InitiateChatActivity activity, Activity hostActivity, boolean showDialog) {
        super(hostActivity, showDialog);
        this.activity = activity;
    }

    @Override
    public void onFailure(boolean isShortConnTimeout, boolean isFromNetCache) {
        super.onFailure(isShortConnTimeout, isFromNetCache);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        doAfterCreate();
        activity.finish();
    }
}
