/*
 * Reply bean whose data field carries a single ImpressionFriendItem rather than a list.
 */
package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 我给好友的印象 reply
 */
public class MeToFriendImpressionResponse extends Response {

	private static final long serialVersionUID = 1L;

	private ImpressionFriendItem data;

	public ImpressionFriendItem getData() {
		return data;
	}
}
