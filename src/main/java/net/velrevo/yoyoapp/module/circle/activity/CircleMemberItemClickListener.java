/*
 * Opens the personal zone of a tapped member in the grouped member list of
 * CircleMemberListActivity.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.ExpandableListView;

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class CircleMemberItemClickListener implements ExpandableListView.OnChildClickListener {
	final CircleMemberListActivity activity;

	CircleMemberItemClickListener(CircleMemberListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// A child is found in two steps: the group position picks a title from groupTitles, and
		// that title keys the member list in groupMembers.
		CircleMemberModel member = activity.groupMembers.get(activity.groupTitles.get(groupPosition)).get(childPosition);

		if (null != member) {
			PersonalZoneActivity.start(activity, member.getUsername());
		}

		return false;
	}
}
