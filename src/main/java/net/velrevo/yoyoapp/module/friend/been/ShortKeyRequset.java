package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Request;

/**
 * chat-messageReceived request: confirms the messages fetched under shortKey.
 */
public class ShortKeyRequset extends Request {

	private String shortKey;

	public ShortKeyRequset(String shortKey) {
		this.shortKey = shortKey;
	}

	public String getShortKey() {
		return shortKey;
	}
}
