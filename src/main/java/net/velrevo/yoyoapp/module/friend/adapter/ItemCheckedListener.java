/*
 * Forwards a checkbox click on a result row to FriendResultAdapter.toggleSelection for the
 * captured position. Like ItemCheckListener it ignores isChecked, so each callback flips the state
 * once.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.ui.CheckBoxCallback;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class ItemCheckedListener implements CheckBoxCallback {

    final FriendResultAdapter owner;
    private final int position;

    ItemCheckedListener(FriendResultAdapter friendResultAdapter, int position) {
        this.owner = friendResultAdapter;
        this.position = position;
    }

    @Override
    public void onCheckClicked(NoFocusCheckBox checkBox, boolean isChecked) {
        owner.toggleSelection(position);
    }

}
