/*
 * Reply bean whose data field carries the ImpressionFriendItem list, next to the fields inherited
 * from Response.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 有印象的好友列表 reply
 */
public class ImpressionFriendListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<ImpressionFriendItem> data;

	public List<ImpressionFriendItem> getData() {
		return data;
	}
}
