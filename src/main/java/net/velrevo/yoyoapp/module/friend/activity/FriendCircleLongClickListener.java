/*
 * Starts a new friend-circle share on long press, passing the current circle type and no content.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.CircleConstants;

class FriendCircleLongClickListener implements View.OnLongClickListener {
	final FriendCircleActivity activity;

	FriendCircleLongClickListener(FriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		this.activity.startShareSend(
				CircleConstants.getCircleType(), null);
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
