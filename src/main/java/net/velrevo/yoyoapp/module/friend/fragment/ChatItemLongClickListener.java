/*
 * Records the long-pressed chat and opens the chat item menu, consuming the long press.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.AdapterView;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {

    ChatItemLongClickListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored as the position minus two: a long press on row 5 records 3, which
        // ChatDeleteHandler then uses to index chatMessages.
        fragment.selectedPosition = position - 2;
        fragment.showChatItemMenu();
        return true;
    }

    final TempChatListFragment fragment;
}
