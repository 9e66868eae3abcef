/*
 * Routes a click on a member's role button. If the text ends in "辞职", it records lastPosition 2
 * and shows confirmation dialog type 2 for roleLabel. Any other text opens the score activity with
 * roleLabel and roleAction.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;
import android.widget.TextView;

class RoleClickListener implements View.OnClickListener {
	final MemberListAdapter owner;
	
	private String roleLabel;
	private String roleAction;
	public RoleClickListener(MemberListAdapter memberListAdapter, String roleLabel, String roleAction) {
		owner = memberListAdapter;
		this.roleLabel = roleLabel;
		this.roleAction = roleAction;
	}
	
	@Override
	public void onClick(View v) {
		if(((TextView)v).getText().toString().trim().endsWith("辞职")){
			// ManagerResignHandler checks for this value after success to broadcast the
			// resignation and finish the activity.
			owner.lastPosition = 2;
			owner.showConfirmDialog(2,roleLabel);
		}else{
			owner.openScoreActivity(roleLabel, roleAction);
		}
	}
}
