/*
 * Removes itself from the title bar's queue, then scrolls the history list to the listener's
 * lastCount plus two; for example, a count of 10 selects row 12.
 */
package net.velrevo.yoyoapp.module.friend.activity;

class ChatHistoryScrollRunnable implements Runnable {

	ChatHistoryScrollRunnable(ChatHistoryRefreshListener listener) {
		this.listener = listener;
	}

	final ChatHistoryRefreshListener	listener;

	@Override
	public void run() {
		listener.activity.titlebar.removeCallbacks(this);
		listener.activity.getListView().setSelection(listener.lastCount + 2);
	}
}
