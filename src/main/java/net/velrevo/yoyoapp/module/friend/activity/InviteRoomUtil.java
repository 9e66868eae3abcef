/*
 * Extends the shared room helper for inviting into an existing room, identified by the last room
 * id and nickname. After the base success handling, any newly added members are appended to the
 * members adapter. The adapter's full list is then saved on an InsertRoomMembersThread.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;

import net.velrevo.yoyoapp.module.friend.utils.CreateRoomUtil;

class InviteRoomUtil extends CreateRoomUtil {

    final ChatMembersActivity activity;

    InviteRoomUtil(final ChatMembersActivity activity, final Activity mActivity,
            final String lastRoomId, final String nickname) {
        super(mActivity, lastRoomId, nickname);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        if (members != null && members.size() != 0) {
            activity.membersAdapter.appendUsers(members);
            new InsertRoomMembersThread(this).start();
        }
    }
}
