/*
 * Consumes every group click on a PHExpandableListView by returning true, so tapping a group row
 * does not expand or collapse it.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final PHExpandableListView listView;
	ExpandableGroupClickListener(PHExpandableListView listView){
		this.listView = listView;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
