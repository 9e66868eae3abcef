/*
 * Closes the owning MemberListAdapter's dialog without running an action; the adapter's dialog
 * field must be set before a click arrives.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final MemberListAdapter owner;

	DismissClickListener(MemberListAdapter memberListAdapter) {
		owner = memberListAdapter;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
	}
}
