package net.velrevo.yoyoapp.ui.searchbar;

/**
 * Posted to the bar's handler; it only sends the message with which the handler gives the focus back.
 */
class DelayedFocusTask implements Runnable {
	final SearchBar searchBar;

	DelayedFocusTask(SearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void run() {
		searchBar.handler.sendEmptyMessage(0);
	}
}
