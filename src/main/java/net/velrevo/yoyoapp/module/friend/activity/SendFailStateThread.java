/*
 * Marks one message as failed to send on a worker thread, using the activity's group flag to
 * choose the chat kind.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;

class SendFailStateThread extends Thread {
	final ChatBaseActivity activity;
	private final ChatMessage message;

	SendFailStateThread(ChatBaseActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		MessageProcessingCenter.setMessageSendState(this.message.getMessageId(), this.activity.isGroupChat, MessageState.SendFail);
	}
}
