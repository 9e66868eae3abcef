/*
 * Receives a user record and, on success, stores it on the impression activity and redraws its
 * header; failures change nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

/**
 * 接收联系人信息的回调
 */
class ContactInfoCallback extends ResponeHandler<UserItem>
{
	final PersonalImpressionActivity activity;
	ContactInfoCallback(PersonalImpressionActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * The field is set before bindHeader so the header reads the new record.
	 */
	public void applyUser(UserItem item, Object token)
	{
		activity.userItem = item;
		activity.bindHeader();
	}
	
	/**
	 * Left empty, so a failed load keeps whatever header is already shown.
	 */
	public void handleFailure(UserItem item, Object token)
	{
	}

	@Override
	public void onFailure(UserItem item, Object token)
	{
		handleFailure(item, token);
	}

	@Override
	public void onSuccess(UserItem item, Object token)
	{
		applyUser(item, token);
	}
}
