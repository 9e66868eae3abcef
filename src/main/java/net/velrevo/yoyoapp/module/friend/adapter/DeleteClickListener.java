/*
 * Forwards a tap on a member's delete button to ChatSettingUsersAdapter.onDeleteClick, using the
 * position captured when the cell was bound.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ChatSettingUsersAdapter adapter;
    private final int position;
    DeleteClickListener(ChatSettingUsersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.onDeleteClick(this.position);
    }
}
