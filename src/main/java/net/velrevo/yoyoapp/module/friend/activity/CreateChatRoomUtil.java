/*
 * Extends the shared room creation helper for the members screen. After the base success handling
 * it sends the activity to its main screen and then runs doAfterCreate, in that order.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;

class CreateChatRoomUtil extends CreateRoomUtil {

    final ChatMembersActivity activity;

    CreateChatRoomUtil(final ChatMembersActivity activity, final Activity mActivity,
            final boolean enter) {
        super(mActivity, enter);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        activity.goToMain();
        doAfterCreate();
    }
}
