package net.velrevo.yoyoapp.module.friend.been;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/**
 * Base of the handlers of a user list reply: the reply type is given here, so subclasses need not
 * repeat it, and the users received are kept in the local user table.
 */
public abstract class UserListResponseHandler extends ResponeHandler<UserListResponse> {

	public UserListResponseHandler() {
		super(UserListResponse.class);
	}

	@Override
	public void onSuccess(UserListResponse response, Object userData) {
		final ArrayList<UserItem> users = response == null ? null : response.getData();
		if (users != null && users.size() != 0) {
			new Thread() {
				@Override
				public void run() {
					UserDbUtils.insert(new ArrayList<UserItem>(users));
				}
			}.start();
		}
	}
}
