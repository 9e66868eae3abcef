/*
 * Routes the input field's editor actions to the bar's keyboard-search method.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	final SearchBar searchBar;

	EditorActionListener(SearchBar bar) {
		this.searchBar = bar;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 软键盘搜索键（actionId=3）或回车键
		if ((actionId == 3) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			searchBar.softKeySearch(v);
		}
		// Returning true for every action, matched or not, reports it to the framework as handled.
		return true;
	}
}
