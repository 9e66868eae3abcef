/*
 * Runs one of the owning MemberListAdapter's actions when a dialog button is clicked, then closes
 * the adapter's shared dialog. The action is picked by the code given at construction, and
 * argument is passed on to the chosen action.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final MemberListAdapter owner;
	private final int action;
	private final String argument;

	ActionClickListener(MemberListAdapter memberListAdapter, int action, String argument) {
		owner = memberListAdapter;
		this.action = action;
		this.argument = argument;
	}

	@Override
	public void onClick(View v) {
		// Codes 0 and 1 both call setOrganizerStatus and differ only in the status string, "0" or
		// "1". Code 2 ignores argument. Any other code runs no action.
		switch (action) {
		case 0:
			owner.setOrganizerStatus(argument, String.valueOf(0));
			break;
		case 1:
			owner.setOrganizerStatus(argument, String.valueOf(1));
			break;
		case 2:
			owner.loadMemberList();
			break;
		case 3:
			owner.removeMember(argument);
			break;
		case 4:
			owner.approveJoin(argument);
			break;
		case 5:
			owner.refuseJoin(argument);
			break;
			
		default:
			break;
		}
		// Runs after every branch, including default, so owner.dialog must already be set when the
		// button is clicked.
		owner.dialog.dismiss();
	}
}
