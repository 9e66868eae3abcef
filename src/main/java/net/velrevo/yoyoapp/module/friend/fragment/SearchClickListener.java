/*
 * Starts a chat search from the search bar's current text.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    SearchClickListener(TempChatListFragment tempChatListFragment) {
        this.fragment = tempChatListFragment;
    }

    public void onClick(View view) {
        // The text is split on each single space: "a b" gives two terms, while "a  b" gives three,
        // with an empty middle one.
        fragment.pendingRoomIds = fragment.searchBar.getEditView().getText().toString().split(" ");
        fragment.syncPendingRooms();
    }

    final TempChatListFragment fragment;
}
