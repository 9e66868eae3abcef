/*
 * Check-change callback for a contact row that passes the row's stored group and child positions
 * to ContactListAdapter.onRangeChanged, which fetches that contact again and flips its selection.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.CheckChangeListener;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

/**
 * Same toggle as ContactCheckListener, on check change; checked is ignored. getChildView sets both on
 * one checkbox.
 */
class ContactCheckedListener implements CheckChangeListener {

	final ContactListAdapter owner;
	private final UserItem user;
	private final int groupPosition;
	private final int childPosition;

	@Override
	public void onCheckChanged(NoFocusCheckBox checkbox, boolean checked) {
		// Invited contacts have their checkbox hidden by getChildView, and this guard also keeps
		// them out of checkedNames.
		if(!owner.isInvited(user.getUsername())){
			owner.onRangeChanged(groupPosition, childPosition);
		}
	}

	ContactCheckedListener(ContactListAdapter contactListAdapter, UserItem userItem, int groupPosition, int childPosition) {
		super();
		owner = contactListAdapter;
		user = userItem;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	
	
}
