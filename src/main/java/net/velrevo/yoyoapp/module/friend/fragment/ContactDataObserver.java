/*
 * Handles long presses on contact rows by storing the pressed contact and showing the contact
 * action menu.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.adapter.ItemLongClickListener;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ContactDataObserver
    implements ItemLongClickListener
{

    ContactDataObserver(ContactFragment contactFragment)
    {
        fragment = contactFragment;
    }

    public boolean onItemLongClick(View view, int groupPosition, int childPosition)
    {
        // currentUser is overwritten even when no menu follows. The menu is skipped for a null
        // child or for a name that UserItem.isYOYO matches, and the press is still consumed.
        fragment.currentUser = (UserItem)fragment.adapter.getChild(groupPosition, childPosition);
        if(fragment.currentUser != null && !UserItem.isYOYO(fragment.currentUser.getUsername()))
            fragment.showItemMenu();
        return true;
    }

    final ContactFragment fragment;
}
