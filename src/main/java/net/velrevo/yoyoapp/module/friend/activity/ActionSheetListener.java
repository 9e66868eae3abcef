/*
 * Handles a tap on any row of the chat room list's action dialog: it closes the dialog first and
 * then asks the activity to toggle the selected room's ban.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class ActionSheetListener implements AdapterView.OnItemClickListener {

    ActionSheetListener(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    final ChatRoomListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.actionDialog.dismiss();
        activity.toggleRoomBan();
    }
}
