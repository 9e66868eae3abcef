/*
 * Runs after a user is blacklisted: it does the contact follow-up for the user selected in the
 * handler's activity, then broadcasts a refresh of the temporary chat list.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;

class BlacklistRefreshThread extends Thread {

	final OnlinePeopleResponseHandler handler;
	
	BlacklistRefreshThread(OnlinePeopleResponseHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		// Any exception is dropped so the refresh broadcast below still goes out.
		try {
			ContactActionUtil.doAfterBalckSuccess(handler.activity.selectedUser.getUsername());
		} catch (Exception e) {
		}
		ChatActivityEnterclose.sendRefreshTempChatBroadcast();//刷新临时列表
	}
}
