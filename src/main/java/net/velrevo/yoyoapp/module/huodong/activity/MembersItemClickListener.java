/*
 * Opens the personal zone of a member tapped in the filtered search results.
 */
package net.velrevo.yoyoapp.module.huodong.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;

/**
 * 成员项点击监听器
 */
class MembersItemClickListener implements OnItemClickListener {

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
	MembersItemClickListener(final MembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The position is offset by one, so position 1 maps to filteredMemberList entry 0, which
		// the search response handler fills.
		final String id = activity.filteredMemberList.get(position - 1).getId();
		PersonalZoneActivity.start(activity, id);
		return;
	}

}
