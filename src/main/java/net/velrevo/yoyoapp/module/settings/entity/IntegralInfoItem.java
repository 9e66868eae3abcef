/*
 * A plain read-only record: each private field has one getter that returns it unchanged, with no
 * setters or logic. It is not a Response subclass; IntegralInfoResponse carries a list of these in
 * data.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

/**
 * One score record of the time axis: what was counted, the period and the score got.
 */
public class IntegralInfoItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private int sharePicCount;
	private int replyCount;
	private int friendCount;
	private int fansCount;
	private int chatCount;
	private int interestCount;
	/**
	 * fromTime and toTime are plain text; nothing here parses them or checks that fromTime comes
	 * before toTime.
	 */
	private String fromTime;
	private String toTime;
	private int score;
	private String portraitUrl;
	/**
	 * year and month are text while bigintTime is a long. When never set, they read null and 0.
	 */
	private String year;
	private String month;
	private long bigintTime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSharePicCount() {
		return sharePicCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public int getChatCount() {
		return chatCount;
	}

	public int getInterestCount() {
		return interestCount;
	}

	public String getFromTime() {
		return fromTime;
	}

	public String getToTime() {
		return toTime;
	}

	public int getScore() {
		return score;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	public long getBigintTime() {
		return bigintTime;
	}
}
