/*
 * Two-way pull listener for the chat room list. Pulling down requests the rooms again, while
 * pulling up only closes the refresh indicator and never adds rooms.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

class RoomRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ChatRoomFragment chatRoomFragment;

    RoomRefreshListener(ChatRoomFragment chatRoomFragment) {
        this.chatRoomFragment = chatRoomFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        chatRoomFragment.requestChatRooms();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        chatRoomFragment.pullRefreshView.onRefreshComplete();
    }
}
