package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row of a list fragment hides the keyboard.
 */
class FragmentItemClickListener implements AdapterView.OnItemClickListener {
	final BaseListViewFragment fragment;

	FragmentItemClickListener(BaseListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.onTouchHideKeyboard(view, null);
	}
}
