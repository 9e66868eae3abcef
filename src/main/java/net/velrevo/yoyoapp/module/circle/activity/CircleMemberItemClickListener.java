package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.ExpandableListView;

import net.velrevo.yoyoapp.module.circle.bean.CircleMemberModel;
import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

class CircleMemberItemClickListener implements ExpandableListView.OnChildClickListener {
	final CircleMemberListActivity activity;

	CircleMemberItemClickListener(CircleMemberListActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView paramExpandableListView, View paramView, int paramInt1, int paramInt2, long paramLong) {
		CircleMemberModel member = activity.groupMembers.get(activity.groupTitles.get(paramInt1)).get(paramInt2);

		if (null != member) {
			PersonalZoneActivity.start(activity, member.getUsername());
		}

		return false;
	}
}
