/*
 * Toggle callback that getChildView puts on a contact row's checkbox. On a click it hands the
 * row's stored positions to ContactListAdapter.onRangeChanged, which looks the contact up and
 * flips its selection. An invited contact makes the click do nothing, and the checked argument is
 * unused.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.ui.CheckBoxCallback;
import net.velrevo.yoyoapp.ui.NoFocusCheckBox;

class ContactCheckListener implements CheckBoxCallback {
	private final int childPosition;
	private final int groupPosition;
	final ContactListAdapter owner;
	private final UserItem user;

	@Override
	public void onCheckClicked(NoFocusCheckBox checkbox, boolean checked) {
		if (!owner.isInvited(user.getUsername())) {
			owner.onRangeChanged(groupPosition, childPosition);
		}
	}

	ContactCheckListener(ContactListAdapter contactListAdapter, UserItem userItem, int groupPosition, int childPosition) {
		super();
		owner = contactListAdapter;
		user = userItem;
		this.groupPosition = groupPosition;
        this.childPosition = childPosition;
	}
}
