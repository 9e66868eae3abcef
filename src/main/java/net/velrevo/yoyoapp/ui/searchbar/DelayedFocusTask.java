package net.velrevo.yoyoapp.ui.searchbar;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts a message and leaves view work to the handler.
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
