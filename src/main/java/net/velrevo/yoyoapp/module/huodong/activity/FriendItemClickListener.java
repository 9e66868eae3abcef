/*
 * Opens the personal zone of a tapped member, taking the member id from the activity's memberList.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

/**
 * 成员项点击监听器
 */
class FriendItemClickListener implements OnItemClickListener {

	/**
	 * 外部类
	 */
	final MembersActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	FriendItemClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The list position is offset by two, so position 2 maps to memberList entry 0.
		final String id = activity.memberList.get(position - 2).getId();
		PersonalZoneActivity.start(activity, id);
	}

}
