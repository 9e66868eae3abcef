package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tapped item of an image list or grid, reported without the header rows a list may have.
 */
class HeaderItemClickListener implements AdapterView.OnItemClickListener {
	final AbsListViewBaseActivity activity;

	HeaderItemClickListener(AbsListViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headers = parent instanceof ListView ? ((ListView) parent).getHeaderViewsCount() : 0;
		activity.onListItemClick(position - headers, parent, view);
	}
}
