package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * chat-retrieveMessage reply: one-to-one (suc) and room (muc) messages, notices (ntf), and the
 * shortKey to confirm them with.
 */
public class ReceiveMessageResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<MessageContent> suc;
	private List<MessageContent> muc;
	private List<NotifyMessage> ntf;
	private String shortKey;

	public List<MessageContent> getSuc() {
		return suc;
	}

	public List<MessageContent> getMuc() {
		return muc;
	}

	public List<NotifyMessage> getNtf() {
		return ntf;
	}

	public String getShortKey() {
		return shortKey;
	}
}
