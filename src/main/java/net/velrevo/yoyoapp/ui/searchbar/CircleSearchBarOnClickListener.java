package net.velrevo.yoyoapp.ui.searchbar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The search click of a search bar, handed on with the searched text and whether the tap was on
 * the edit box itself.
 */
public class CircleSearchBarOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		CharSequence text = null;
		if (v instanceof SearchBar2) {
			text = ((SearchBar2) v).getText();
		} else if (v instanceof TextView) {
			text = ((TextView) v).getText();
		}
		onSearchClickListener(text == null ? "" : text.toString().trim(), v instanceof EditText);
	}

	/** Called with the searched text; subclasses act on it. */
	public void onSearchClickListener(String searchText, boolean isClickEditText) {
	}
}
