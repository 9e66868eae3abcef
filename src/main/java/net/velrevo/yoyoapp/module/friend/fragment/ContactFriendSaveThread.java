/*
 * Saves a fetched friend list on a background thread. For each user it pushes name, nickname and
 * portrait into the main activity's chat fragment. It then stores the whole list and refreshes
 * sex-based data. If the fragment is still attached, it broadcasts a temp-chat refresh and posts
 * ContactSyncRunnable to the UI thread.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import java.util.List;

import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;

class ContactFriendSaveThread extends Thread {
    private final List users;
    final FriendListHandler handler;

    ContactFriendSaveThread(FriendListHandler friendListFanHandler, List users) {
        handler = friendListFanHandler;
        this.users = users;
    }

    @Override
    public void run() {
        // All the work holds the lock on the fragment's users list, so other code synchronized on
        // that list waits until the save ends.
        synchronized (handler.contactFragment.users) {
            try {
                UserItem user;
                int i = 0;
                while (i < users.size()) {
                    user = (UserItem) users.get(i);
                    // The activity is checked for each user because the fragment can detach while
                    // the loop runs. The cast requires the host to be MainActivity.
                    if (handler.contactFragment.getActivity() != null) {
                        ((MainActivity) handler.contactFragment
                                .getActivity()).chatFragment.updateChatUser(
                                user.getUsername(), user.getNickname(),
                                user.getPortraitUrl());
                    }
                    i++;
                }
                // Any exception from here or the loop ends the save without notice and skips the
                // later steps.
                FriendDb.insertFriendListAfterClear(users);
                ChatUtils.updateYoYoDataBySex();
                if (handler.contactFragment.getActivity() != null) {
                    ChatActivityEnterclose
                            .sendRefreshTempChatBroadcast();
                    handler.contactFragment.getActivity().runOnUiThread(
                            new ContactSyncRunnable(this));
                }
            } catch (Exception e) {
            }
        }
    }
}
