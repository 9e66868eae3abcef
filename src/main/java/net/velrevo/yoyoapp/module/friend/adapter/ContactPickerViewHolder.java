/*
 * Caches a ContactPickerAdapter row's check box and item view for reuse.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.ui.NoFocusCheckBox;
import net.velrevo.yoyoapp.ui.UserItemView;

class ContactPickerViewHolder
{
    public NoFocusCheckBox checkBox;
    public UserItemView itemView;
}
