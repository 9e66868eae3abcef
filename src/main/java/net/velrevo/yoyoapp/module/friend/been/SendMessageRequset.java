/*
 * Holds the sender's nickname and the message as one already-serialized String. The caller builds
 * that JSON text itself before setting it here.
 */
package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Request;

/**
 * chat-sendMessage request: message is the JSON list of MessageContent.
 */
public class SendMessageRequset extends Request {

	private String nickname;
	private String message;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
