/*
 * Loads chat messages on a worker thread, using time 0 and the fixed flags passed to the history.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class SelectMessagesThread extends Thread {
	final ChatBaseActivity activity;

	SelectMessagesThread(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.chatHistory.selectMessagesByTime(0L, false, false, true, true);
	}
}
