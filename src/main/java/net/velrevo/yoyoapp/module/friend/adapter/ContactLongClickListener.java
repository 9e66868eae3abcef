/*
 * Long-click handler that passes the row view and its stored positions to the adapter's
 * ItemLongClickListener and returns its answer. Without a listener it returns false, so the event
 * is not consumed.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.view.View;

class ContactLongClickListener implements android.view.View.OnLongClickListener {
	private final int groupPosition;
	final ContactListAdapter owner;
	private final int childPosition;

	public boolean onLongClick(View view) {
		return owner.longClickListener == null ? false : owner.longClickListener.onItemLongClick(view, groupPosition,
				childPosition);
	}

	ContactLongClickListener(ContactListAdapter contactListAdapter, int groupPosition, int childPosition) {
		super();
		owner = contactListAdapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
}
