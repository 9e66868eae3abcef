/*
 * Reply bean with four relation counts. fansCount is the only one with a setter, so the client can
 * change it after the reply arrives, while the others stay as received.
 */
package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 关系统计 reply: followings, fans (and new fans), rooms.
 */
public class RelationshipCount extends Response {

	private static final long serialVersionUID = 1L;

	private int concernsCount;
	private int fansCount;
	private int increaseFansCount;
	private int mucRoomCount;

	public int getConcernsCount() {
		return concernsCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getIncreaseFansCount() {
		return increaseFansCount;
	}

	public int getMucRoomCount() {
		return mucRoomCount;
	}
}
