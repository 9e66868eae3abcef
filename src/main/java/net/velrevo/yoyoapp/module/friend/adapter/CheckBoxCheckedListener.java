/*
 * Forwards a check-state change on a row's check box to ChooseContactAdapter.onTabSelected, using
 * the position captured when the row was bound, so that row's selection toggles.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class CheckBoxCheckedListener implements CheckChangeListener
{
    private final int position;
    final ChooseContactAdapter owner;

    CheckBoxCheckedListener(ChooseContactAdapter outer, int position)
    {
        this.owner = outer;
        this.position = position;
    }

    @Override
    public void onCheckChanged(NoFocusCheckBox checkBox, boolean isChecked)
    {
        owner.onTabSelected(position);
    }
}
