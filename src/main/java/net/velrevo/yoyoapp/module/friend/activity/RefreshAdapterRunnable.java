/*
 * Refreshes the chat list; it cancels its own pending posts on the title bar first so that
 * repeated posts run once.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class RefreshAdapterRunnable implements Runnable {
	final ChatBaseActivity activity;

	RefreshAdapterRunnable(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.titlebar.removeCallbacks(this);
		this.activity.adapter.notifyDataSetChanged();
	}
}
