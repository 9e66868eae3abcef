/*
 * Runnable that BanLoadThread posts to the UI thread so ContactListAdapter redraws with the new
 * ban flags.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

class RefreshRunnable implements Runnable {
	final ContactListAdapter owner;
	
	public void run() {
		owner.notifyDataSetChanged();
	}

	RefreshRunnable(ContactListAdapter contactListAdapter) {
		super();
		owner = contactListAdapter;
	}
}
