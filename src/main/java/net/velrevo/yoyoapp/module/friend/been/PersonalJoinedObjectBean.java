/*
 * Serializable bean whose fields are all public and written directly. picUrl is the only one with
 * a getter, and it is a different field from imgUrl.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 参加过的话题或活动: a topic post (contentType 1 text, 2 title) or a huodong.
 */
public class PersonalJoinedObjectBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public int contentType;
	public String txtContent;
	public String title;
	public String address;
	public String picUrl;
	public String startTime;
	public int status;
	public int confirmedUserCount;
	public int concernUserCount;
	public String nickname;
	public int rankCount;
	public int picType;
	public String imgUrl;
	public String updateTime;
	public String circleName;
	public int circleType;
	/**
	 * A numeric time kept beside the text fields startTime and updateTime.
	 */
	public long bigintTime;

	public String getPicUrl() {
		return picUrl;
	}
}
