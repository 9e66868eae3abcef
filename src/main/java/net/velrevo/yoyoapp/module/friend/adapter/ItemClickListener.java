/*
 * Toggles the selection of the row at its captured position when the whole result row is clicked,
 * by calling FriendResultAdapter.toggleSelection.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final FriendResultAdapter owner;
    private final int position;

    ItemClickListener(FriendResultAdapter friendResultAdapter, int position) {
        this.owner = friendResultAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.toggleSelection(position);
    }

}
