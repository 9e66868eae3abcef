/*
 * Pairs a message id with its time and exposes the time through Timestamped, so MessageComparator
 * can sort these pairs.
 */
package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.module.friend.callback.Timestamped;

/**
 * 未读消息的id和时间
 */
public class MessageIdAndTime implements Timestamped {

	public String messageId;
	public long time;

	public MessageIdAndTime(String messageId, long time) {
		this.messageId = messageId;
		this.time = time;
	}

	@Override
	public long getTime() {
		return time;
	}
}
