package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Forwards a child row click of a grouped list to its host; the click counts as handled.
 */
class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
	final ExpandableListHost host;

	ExpandableChildClickListener(ExpandableListHost host) {
		this.host = host;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		host.onChildRowClick(groupPosition, childPosition);
		return true;
	}
}
