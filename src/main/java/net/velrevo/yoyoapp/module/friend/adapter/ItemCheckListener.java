/*
 * Forwards a checkbox change on a result row to FriendResultAdapter.toggleSelection for the
 * position captured at creation. isChecked is ignored, so every event flips the stored state.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class ItemCheckListener implements CheckChangeListener {

    final FriendResultAdapter owner;
    private final int position;

    ItemCheckListener(FriendResultAdapter friendResultAdapter, int position) {
        this.owner = friendResultAdapter;
        this.position = position;
    }

    @Override
    public void onCheckChanged(NoFocusCheckBox checkBox, boolean isChecked) {
        owner.toggleSelection(position);
    }

}
