package net.velrevo.yoyoapp.module.friend.activity;

class ScrollToTopRunnable implements Runnable {
	final ChatListHolder holder;

	ScrollToTopRunnable(ChatListHolder paramChatListHolder) {
		this.holder = paramChatListHolder;
	}

	public void run() {
		// Removes any still-pending copies of this runnable from the title bar before jumping to
		// the first row.
		this.holder.activity.titlebar.removeCallbacks(this);
		this.holder.activity.listView.setSelection(0);
	}
}
