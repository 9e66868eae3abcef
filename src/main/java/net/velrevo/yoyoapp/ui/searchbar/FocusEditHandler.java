/*
 * Handler that makes the bar's input field focusable again whenever it gets a message; the
 * message's contents are ignored.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.os.Handler;
import android.os.Message;

import net.velrevo.yoyoapp.util.ViewUtils;

class FocusEditHandler extends Handler {
	final SearchBar searchBar;

	FocusEditHandler(SearchBar bar) {
		searchBar = bar;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		ViewUtils.enableFocus(searchBar.getEditView());
	}
}
