/*
 * Starts a chat room search on the list screen when the attached view is clicked, by calling the
 * activity's searchRooms.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final ChatRoomListActivity activity;

    SearchClickListener(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchRooms();
    }
}
