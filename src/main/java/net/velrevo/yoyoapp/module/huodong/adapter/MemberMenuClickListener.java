/*
 * Builds and shows the per-member popup menu. One ListPopupMenu is created lazily and shared
 * through the owning adapter. Each click resets the menu items from the viewer's currentJoinType
 * and the member's jointype. It then attaches a MemberMenuItemClickListener that maps the chosen
 * index back to an adapter action.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.util.ListPopupMenu;

class MemberMenuClickListener implements View.OnClickListener {
	final MemberListAdapter owner;
	
	private int position;
	
	public MemberMenuClickListener(MemberListAdapter memberListAdapter, int position) {
		owner = memberListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		ViewMembersBean member = owner.members.get(position);
		String memberId = member.getId();
		
		if(owner.popupMenu == null){
			owner.popupMenu = new ListPopupMenu(owner.context);
		}

		// The menu has two items when the viewer's join type is 0 and the member's is 2, and one
		// item when the viewer's is 1. A member with join type 3 gets a refuse/approve pair.
		if(owner.currentJoinType == 0 && member.getJointype() == 2){
			owner.popupMenu.setItemsAndValues(new String[]{"设为管理员", "踢出活动"}, new Integer[]{1, 2});
		}else if(owner.currentJoinType == 1 &&  member.getJointype() == 2){
			owner.popupMenu.setItemsAndValues(new String[]{"踢出活动"}, new Integer[]{2});
		}else if(member.getJointype() == 3){
			owner.popupMenu.setItemsAndValues(new String[]{"拒绝", "同意"}, new Integer[]{1, 2});
		}
		
		owner.popupMenu.setOnItemClickListener(new MemberMenuItemClickListener(this, member, memberId));
		// Both offsets come from dimension resources in pixels, truncated to int by the cast.
		owner.popupMenu.showAtRightEdgeShifted(view, (int)owner.context.getResources().getDimension(R.dimen.a_48), (int)owner.context.getResources().getDimension(R.dimen.a_8));
	}
}
