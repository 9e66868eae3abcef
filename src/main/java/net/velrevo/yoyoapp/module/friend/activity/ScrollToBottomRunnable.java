/*
 * Moves the chat list to its end, to a position two past the adapter count, and first cancels its
 * other pending posts on the title bar.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class ScrollToBottomRunnable implements Runnable {
	final ChatBaseActivity activity;

	ScrollToBottomRunnable(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.titlebar.removeCallbacks(this);
		this.activity.listView.setSelection(2 + this.activity.adapter.getCount());
	}
}
