/*
 * Forwards a click on a row's check box to ChooseContactAdapter.onTabSelected with the position
 * captured at bind time, toggling that row's selection.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.ui.CheckBoxCallback;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class CheckBoxClickListener implements CheckBoxCallback
{
    private final int position;
    final ChooseContactAdapter owner;

    CheckBoxClickListener(ChooseContactAdapter outer, int position)
    {
        this.owner = outer;
        this.position = position;
    }

    @Override
    public void onCheckClicked(NoFocusCheckBox v, boolean isChecked)
    {
        owner.onTabSelected(this.position);
    }
}
