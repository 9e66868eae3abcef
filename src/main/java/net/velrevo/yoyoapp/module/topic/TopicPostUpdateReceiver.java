/*
 * Forwards each update intent to the activity's onSendBroadcast and catches any Throwable,
 * printing its stack trace so a failure stays inside the receiver.
 */
package net.velrevo.yoyoapp.module.topic;

import android.content.Intent;

import net.velrevo.yoyoapp.module.friend.chatmessage.UpdateReceiver;

class TopicPostUpdateReceiver extends UpdateReceiver {

	final BaseTopicPostActivity activity;
	
	TopicPostUpdateReceiver(BaseTopicPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate(Intent intent) {
		try {
			activity.onSendBroadcast(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
