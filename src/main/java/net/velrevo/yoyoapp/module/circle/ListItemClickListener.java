package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row of a list screen hides the keyboard.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final BaseListViewActivity activity;

	ListItemClickListener(BaseListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hideKeyboard();
	}
}
