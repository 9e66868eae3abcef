/*
 * Forwards each scroll event from the traversing view to the owning activity, which turns the
 * direction and horizontal distance into a traverse request.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.ui.traversing.ScrollListener;

class AddFriendTraversingListener implements ScrollListener {
	final AddFriendByTraversingActivity activity;

	AddFriendTraversingListener(AddFriendByTraversingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(int direction, float distanceX) {
		this.activity.sendTraverseRequest(direction,
				distanceX);
	}
}
