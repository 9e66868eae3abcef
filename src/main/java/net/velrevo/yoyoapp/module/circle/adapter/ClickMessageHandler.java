package net.velrevo.yoyoapp.module.circle.adapter;

import android.os.Message;

/**
 * Told of the reply to an action on a member row once the row has been updated (what: the
 * action, arg2: 1 on success, obj: a Bundle whose "id" is the member's username).
 */
public interface ClickMessageHandler {
	void handleMessage(Message msg);
}
