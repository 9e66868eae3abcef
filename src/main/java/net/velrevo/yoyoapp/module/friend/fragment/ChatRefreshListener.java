/*
 * Drives pull-to-refresh on the chat list. Pulling down fetches messages and rebuilds the list,
 * while pulling up just ends the refresh at once.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

import net.velrevo.yoyoapp.module.friend.utils.MessageReceiveCenter;

class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    ChatRefreshListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    final TempChatListFragment fragment;

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The spinner is shown explicitly before messages are requested and the list is reloaded
        // with a full refresh and no message map.
        fragment.refreshListView.setRefreshing();
        MessageReceiveCenter.receiveMsg();
        fragment.updateChatList(true, null);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.refreshListView.onRefreshComplete();
    }
}
