/*
 * Applies a finished temporary chat list load to the fragment. A null result only stops the
 * refresh indicator. Otherwise it replaces the shared friend list and the chat messages,
 * recomputes unread state and badges, and then stops the indicator.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import net.velrevo.yoyoapp.module.friend.been.TempData;
import net.velrevo.yoyoapp.module.friend.utils.ChatUtils;
import net.velrevo.yoyoapp.module.friend.utils.UpdateTempChatListUtil;

class ChatUpdateListener implements UpdateTempChatListUtil.OnUpdateListener {
    ChatUpdateListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    final TempChatListFragment fragment;

    public void onUpdateComplete(TempData data) {
        if (data == null)
            fragment.refreshListView.onRefreshComplete();
        else
            try {
                ChatUtils.getFriends().clear();
                ChatUtils.getFriends().addAll(data.friends);
                fragment.isLoadingMore = data.isStrangerHadRedPoint;
                // The stranger red point counts as one extra unread: redPointCount 3 with the flag
                // set gives 4.
                fragment.unreadCount = data.redPointCount + (fragment.isLoadingMore ? 1 : 0);
                fragment.hasNewFriendCircleMsg = data.isFriendCircleHadNewMsg;
                fragment.showFriendCircleEntry(fragment.hasNewFriendCircleMsg);
                fragment.chatAdapter.setHasNewMessage(fragment.isLoadingMore);
                fragment.chatMessages.clear();
                if (data != null && data.tempMessages != null) {
                    fragment.chatMessages.addAll(data.tempMessages);
                    // Once copied into chatMessages, the loaded list is emptied and dropped from
                    // data.
                    data.tempMessages.clear();
                    data.tempMessages = null;
                }
                fragment.chatAdapter.refreshMessages();
                fragment.updateTabBadge();
                fragment.refreshListView.onRefreshComplete();
            } catch (Throwable throwable) {
            }
    }
}
