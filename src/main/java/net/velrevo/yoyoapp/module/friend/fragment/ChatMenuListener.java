/*
 * Handles the chat item menu. It always dismisses the menu first; row 0 then deletes the selected
 * chat and row 1 toggles its ban, while other rows only close the menu.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.AdapterView;

class ChatMenuListener implements AdapterView.OnItemClickListener {

    ChatMenuListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.optionsMenu.dismiss();
        if (position == 0)
            fragment.deleteSelectedChat();
        else if (position == 1)
            fragment.banOrUnbanSelected();
    }

    final TempChatListFragment fragment;
}
