/*
 * Serializable pair of one room message's id and its read count.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 群消息已读人数
 */
public class MucReadCountItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msgid;
	public int count;
}
