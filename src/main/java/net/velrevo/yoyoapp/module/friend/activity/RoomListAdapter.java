/*
 * Room adapter that resizes the list footer before each refresh. The footer gets the a_40
 * dimension when the activity's room adapter has rows, and a height of 0 when it has none.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.adapter.RoomAdapter;

class RoomListAdapter extends RoomAdapter {

    final ChatRoomListActivity activity;

    RoomListAdapter(final ChatRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyDataSetChanged() {
        int size = activity.roomAdapter.getCount();
        int height = 0;
        if(size > 0) {
            height = (int)activity.getDimension(R.dimen.a_40);
        }
        activity.setFooterHeight(height);
        super.notifyDataSetChanged();
    }
}
