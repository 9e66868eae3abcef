/*
 * Opens the personal zone of the member at the captured list position when that member's avatar is
 * tapped. The position is looked up in owner.members at click time, so the list must still hold
 * that index.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.activity.PersonalZoneActivity;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;

class MemberAvatarClickListener implements View.OnClickListener {
	final MemberListAdapter owner;
	private int position;
	
	public MemberAvatarClickListener(MemberListAdapter memberListAdapter, int position) {
		owner = memberListAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		ViewMembersBean member = owner.members.get(position);
		String friendId = member.getId();
		PersonalZoneActivity.start(owner.context, friendId);
	}
}
