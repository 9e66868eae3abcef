/*
 * Turns a selection in the member popup menu into an action on MemberListAdapter. The index alone
 * does not say which action was picked, so the same join-type tests MemberMenuClickListener used
 * to build the menu are applied again. Index 0 is the first item of the list shown, and index 1
 * the second.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;
import net.velrevo.yoyoapp.util.DebugLog;

class MemberMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MemberMenuClickListener parent;
	private final ViewMembersBean member;
	private final String memberId;

	MemberMenuItemClickListener(MemberMenuClickListener memberMenuClickListener, ViewMembersBean member, String memberId) {
		parent = memberMenuClickListener;
		this.member = member;
		this.memberId = memberId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.logDebug(position+"---"+member.getJointype());
		// Example: with viewer join type 0 and member join type 2, index 0 calls
		// showConfirmDialog(1) and index 1 calls showConfirmDialog(3). For a member with join type
		// 3, index 0 refuses and index 1 approves.
		switch (position) {
		case 0:
			if (this.parent.owner.currentJoinType == 0 && member.getJointype() == 2) {
				this.parent.owner.showConfirmDialog(1,
						memberId);
			} else if (this.parent.owner.currentJoinType == 1
					&& member.getJointype() == 2) {
				this.parent.owner.showConfirmDialog(3,
						memberId);
			} else if (member.getJointype() == 3) {
				this.parent.owner.refuseJoin(memberId);
			}
			break;
		case 1:
			if (this.parent.owner.currentJoinType == 0 && member.getJointype() == 2) {
				this.parent.owner.showConfirmDialog(3, memberId);
			} else {
				this.parent.owner.approveJoin(memberId);
			}
			break;
		default:
			break;
		}
	}
}
