package net.velrevo.yoyoapp.ui.searchbar;

import java.util.TimerTask;

/**
 * Posted to the bar's handler; it only sends the message with which the handler gives the focus back.
 */
class DelayedFocusTask extends TimerTask {
	final SearchBar searchBar;

	DelayedFocusTask(SearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void run() {
		searchBar.handler.sendEmptyMessage(0);
	}
}
