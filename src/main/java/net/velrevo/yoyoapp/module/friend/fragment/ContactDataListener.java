/*
 * Opens a chat with the contact whose child row was tapped in the expandable contact list.
 */
package net.velrevo.yoyoapp.module.friend.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ContactDataListener
    implements android.widget.ExpandableListView.OnChildClickListener
{

    ContactDataListener(ContactFragment contactFragment)
    {
        this.fragment = contactFragment;
    }

    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id)
    {
        UserItem userItem = (UserItem)fragment.adapter.getChild(groupPosition, childPosition);
        fragment.openChat(userItem);
        // Returning false reports the click as not handled, leaving the list's own click handling
        // in place.
        return false;
    }

    final ContactFragment fragment;
}
