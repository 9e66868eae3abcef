package net.velrevo.yoyoapp.module.friend.utils;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.BlacklistedResponse;

class BlacklistResponseHandler extends ResponeHandler<BlacklistedResponse> {

	@Override
	public void onFailure(BlacklistedResponse errorResponse, Object obj) {
	}
	
	@Override
	protected boolean isCancelToast() {
		return true;
	}

	/**
	 * Matches the whole name or the part before "@", so a full id such as "bob@host" matches a list entry "bob". A null
	 * name or null list gives false.
	 */
	final boolean isContainBlackList(String remoteUsername, List<String> blackLists) {
		boolean isReturn = false;
		if (remoteUsername == null || blackLists == null)
			return isReturn;
		for (int i = 0; i < blackLists.size(); i++) {
			String entry = blackLists.get(i);
			if (entry != null && (remoteUsername.equals(entry) || remoteUsername.startsWith(entry + "@")))
				return true;
		}
		return isReturn;
	}

	@Override
	public void onSuccess(BlacklistedResponse response, Object obj) {
		if (response == null)
			return;
		new BlacklistSyncThread(this, response).start();
	}

}
