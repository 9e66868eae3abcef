/*
 * Prepares an outgoing message off the UI thread: it fills the content JSON, saves the message as
 * sending, then hands off to the UI thread. The UI part is queued only after both steps finish.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;

class SendMessageThread extends Thread {
	final ChatBaseActivity activity;
	private final ChatMessage message;

	SendMessageThread(ChatBaseActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		this.activity.fillContentJson(this.message);
		this.activity.saveSendingMessage(this.message);
		this.activity.runOnUiThread(new SendMessageUiRunnable(this,this.message));
	}
}
