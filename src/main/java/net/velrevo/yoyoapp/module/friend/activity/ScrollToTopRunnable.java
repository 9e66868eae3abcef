/*
 * Moves the chat list to its first row, first cancelling its other pending posts on the title bar.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class ScrollToTopRunnable implements Runnable {
	final ChatBaseActivity activity;

	ScrollToTopRunnable(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.titlebar.removeCallbacks(this);
		this.activity.listView.setSelection(0);
	}
}
