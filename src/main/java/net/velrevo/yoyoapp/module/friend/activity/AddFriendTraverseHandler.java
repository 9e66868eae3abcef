/*
 * Handles the reply to a request tied to the activity's traversing view and reports the outcome to
 * that view, passing true on success and false on failure to returnMoveView.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.Map;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

class AddFriendTraverseHandler extends ResponeHandler<Response> {

	final AddFriendByTraversingActivity activity;

	AddFriendTraverseHandler(AddFriendByTraversingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response response, Object object) {
		if (getScreenX(object) != null) {
			activity.traversingView.returnMoveView(true);
		}
	}

	/**
	 * Reads screenX from the request parameter map; when it is null, both callbacks leave the view
	 * alone.
	 */
	private String getScreenX(Object object) {
		Map<String, String> map = getMapRequstObj(object);
		return map.get("screenX");
	}

	@Override
	public void onFailure(Response response, Object object) {
		if (getScreenX(object) != null) {
			activity.traversingView.returnMoveView(false);
		}

	}

}
