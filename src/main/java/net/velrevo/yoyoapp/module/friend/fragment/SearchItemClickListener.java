/*
 * Opens a chat search hit. A hit with a read count of one or less goes straight into the chat with
 * the search terms, while a larger count opens the grouped history list for the typed text.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.activity.SearchChatHistoryGroupActivity;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;

/**
 * 文件说明: 搜索聊天列表item点击监听器
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    SearchItemClickListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter index is the list position minus one, so tapping row 3 reads item 2.
        ChatMessage message = (ChatMessage) fragment.itemAdapter.getItem(position - 1);
        if (message.getReadCount() <= 1)
            ChatActivityEnterclose.startChat(fragment.getActivity(), message.isGroupChat(),
                    message, true, fragment.pendingRoomIds);
        else
            SearchChatHistoryGroupActivity.launch(fragment.getActivity(), message,
                    fragment.searchBar.getEditView().getText().toString());
    }

    final TempChatListFragment fragment;
}
