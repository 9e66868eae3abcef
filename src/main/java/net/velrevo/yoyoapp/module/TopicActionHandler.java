/*
 * Settles a topic action at a list position with code 25 on the owning CircleActionManager, after
 * hiding the loading hint. Success confirms state 1, and failure sets state 0 through
 * updateLocalCirclePostState.
 */
package net.velrevo.yoyoapp.module;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.CircleManageBaseActivity;

class TopicActionHandler extends ResponeHandler<Response> {
	final CircleActionManager owner;
	
	TopicActionHandler(CircleActionManager _owner){
		owner = _owner;
	}
	
	@Override
	protected boolean isCancelToast() {
		return true;
	}

	@Override
	public void onSuccess(Response response, Object extraData) {
		LoadingHint.hideHint();
		// Success sets the static CircleManageBaseActivity.needsRefresh flag before the extraData
		// fields are parsed, so the flag stays set even if parsing then throws.
		CircleManageBaseActivity.needsRefresh = true;
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String topicId = extra.get("topicId");
		owner.confirmLocalCirclePostState(position, 1, 25, topicId);
	}

	@Override
	public void onFailure(Response response, Object extraData) {
		LoadingHint.hideHint();
		HashMap<String, String> extra = (HashMap<String, String>) extraData;
		int position = Integer.valueOf(extra.get("position"));
		String topicId = extra.get("topicId");
		owner.updateLocalCirclePostState(position, 0, 25, topicId);
	}
}
