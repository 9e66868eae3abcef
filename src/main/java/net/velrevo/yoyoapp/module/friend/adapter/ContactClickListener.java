/*
 * Row click handler that forwards a tap on a contact who is not invited to the adapter's
 * OnChildClickListener, passing the adapter's list view, the row view, the stored positions and id
 * 0. An invited contact or a missing listener makes the tap a no-op.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.UserItem;

class ContactClickListener implements View.OnClickListener {
	private final int groupPosition;

	public void onClick(View view) {
		if (!owner.isInvited(user.getUsername()) && owner.childClickListener != null) {
			owner.childClickListener.onChildClick(owner.listView, view, groupPosition, childPosition, 0L);
		}
	}

	final ContactListAdapter owner;
	private final UserItem user;
	private final int childPosition;

	ContactClickListener(ContactListAdapter contactListAdapter, UserItem userItem, int groupPosition, int childPosition) {
		super();
		owner = contactListAdapter;
		user = userItem;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
}
