package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * chat-sendMessage reply: one state per message sent
 */
public class SendStateListResponse extends Response {

	private static final long serialVersionUID = 1L;

	public List<SendState> data;
}
