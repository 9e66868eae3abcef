/*
 * Passes a successful user info response to the personal info activity for binding, and ignores
 * failures.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserInfo;

/**
 * 回调，处理结果{@link UserInfo}
 */
class PersonalInfoResponseHandler extends ResponeHandler<UserInfo> {
	
	final PersonalInfoActivity activity;

	PersonalInfoResponseHandler(PersonalInfoActivity activity) {
		super();
		this.activity = activity;
	}

	public void showUserInfo(UserInfo result, Object token) {
		activity.bindUserInfo(result);
	}
	
	/**
	 * Left empty, so a failed request leaves the info already shown in place.
	 */
	public void handleFailure(UserInfo result, Object token) {
	}

	@Override
	public void onFailure(UserInfo result, Object token) {
		handleFailure(result, token);
	}

	@Override
	public void onSuccess(UserInfo result, Object token) {
		showUserInfo(result, token);
	}

}
