/*
 * Dispatches the broadcasts the service registers for to its methods, and keeps the service's
 * loggedIn flag, which the connectivity branch reads. A relogin is requested only while logged in
 * with the chat connection down, from either a login-state change or a network change.
 */
package net.velrevo.yoyoapp.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.NetworkUtil;
import net.velrevo.yoyoapp.util.ReloginManager;

/**
 * The service's receiver: chat-connection events, login state, clock changes and connectivity.
 */
class ServiceEventReceiver extends BroadcastReceiver {

	final YoYoService service;

	ServiceEventReceiver(YoYoService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Intents without an action are ignored.
		if (action == null) {
			return;
		}
		if (action.equals(BroadcastActions.getReloginSuccessfulAction())) {
			service.setupMessageListeners();
		} else if (action.equals(BroadcastActions.getReconnectionSuccessfulAction())) {
			service.reconnect();
		} else if (action.equals(BroadcastActions.getNotifyAddChatRoomAction())) {
			String roomId = intent.getStringExtra(BroadcastActions.getRoomJidKey());
			if (roomId != null) {
				// Only the room id is required; the room name may be null.
				MessageProcessingCenter.addGroupChatPacketListener(roomId,
						intent.getStringExtra(BroadcastActions.getRoomNameKey()));
			}
		} else if (action.equals("android.intent.action.TIME_SET")) {
			// The device clock was changed, so the server time is fetched again.
			service.requestServerConfig();
		} else if (action.equals(BroadcastActions.loginStateAction)) {
			Object state = intent.getSerializableExtra(BroadcastActions.loginStateAction);
			// A missing or non-Boolean extra counts as logged out.
			service.loggedIn = Boolean.TRUE.equals(state);
			if (service.loggedIn && !XmppUtils.isConnected()) {
				ReloginManager.relogin();
			}
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// All three checks must hold: for example, the network coming back after login while
			// the chat link is down triggers a relogin.
			if (service.loggedIn && NetworkUtil.isConnected() && !XmppUtils.isConnected()) {
				ReloginManager.relogin();
			}
		}
	}
}
