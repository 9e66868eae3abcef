/*
 * Handles a tap on the cover-choice dialog. Any row closes the dialog and opens the change-cover
 * screen for a result under the activity's background request code, whichever position was tapped.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FriendCircleCoverMenuListener implements AdapterView.OnItemClickListener {
	final FriendCircleActivity activity;

	FriendCircleCoverMenuListener(FriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.bgChoiceDialog.dismiss();
		this.activity.startActivityForResult(new Intent(this.activity
				.getHostContext(), ChangeCoverActivity.class),
				this.activity.bgRequestCode);
	}
}
