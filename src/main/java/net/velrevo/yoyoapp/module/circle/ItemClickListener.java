package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped row of a circle list fragment, reported as its item position (header rows not counted).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final CircleListViewBaseFragment fragment;

	ItemClickListener(CircleListViewBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.itemClicked(position - fragment.listView.getHeaderViewsCount());
	}
}
