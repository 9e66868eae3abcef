/*
 * Reacts to the server reply for an add-friend request from AddFriendByTraversingActivity. On
 * success it marks the requested user as a friend in the activity; on success and on failure it
 * hides the loading hint and closes the activity's popup window.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class AddFriendResponseHandler extends ResponeHandler<Response> {
	final AddFriendByTraversingActivity activity;

	AddFriendResponseHandler(AddFriendByTraversingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object object) {
		setCancelToast(true);
		// The friend id is read from the request parameters passed back in object, not from the
		// response body.
		String friendUserId = getMapRequstObj(object).get("friendUserId");
		activity.markAsFriend(friendUserId);
		LoadingHint.hideHint();
		activity.popupWindow.dismiss();
	}

	@Override
	public void onFailure(Response response, Object object) {
		setCancelToast(false);
		LoadingHint.hideHint();
		activity.popupWindow.dismiss();
	}
}
