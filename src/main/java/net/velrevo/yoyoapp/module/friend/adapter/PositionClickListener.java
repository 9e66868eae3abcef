/*
 * Passes a click on a FriendAdapter row to FriendAdapter.onPositionClick with the position
 * captured when the listener was created.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    final FriendAdapter owner;
    private final int position;

    PositionClickListener(FriendAdapter friendAdapter, int position) {
        this.owner = friendAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.onPositionClick(position);
    }
}
