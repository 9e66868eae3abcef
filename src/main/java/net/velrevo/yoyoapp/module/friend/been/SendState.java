package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;

/**
 * 消息发送状态: status -1 = no longer in the room, 0 = push failed, 1 = pushed, 2 = received.
 */
public class SendState implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msgid;
	public int status;
	public String roomId;

	public SendState(String msgid, int status, String roomId) {
		this.msgid = msgid;
		this.status = status;
		this.roomId = roomId;
	}

	/** The state the chat screen shows; null for status -1. */
	public MessageState getMessageState() {
		if (status == 0)
			return MessageState.SendFail;
		if (status == 1 || status == 2)
			return MessageState.Sent;
		return null;
	}
}
