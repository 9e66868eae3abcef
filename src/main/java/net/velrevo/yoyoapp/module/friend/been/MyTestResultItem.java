/*
 * Read-only serializable bean for one saved test result. It holds the other user, whether they are
 * a friend, the result image type, the fate and friend scores, the shortest relation, a result
 * count and two forms of the creation time.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 我的测试结果: a fate test (resultImgType 1) or a connections test with another user.
 */
public class MyTestResultItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	private String nickname;
	private String portraitUrl;
	private boolean isFriend;
	private int resultImgType;
	private int fateScore;
	private int friendScore;
	private int shortestRelation;
	private int resultCount;
	private String createTime;
	/**
	 * A numeric time kept beside the createTime text; they are separate fields, and nothing here
	 * keeps them in step.
	 */
	private long bigintTime;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public int getResultImgType() {
		return resultImgType;
	}

	public int getFateScore() {
		return fateScore;
	}

	public int getFriendScore() {
		return friendScore;
	}

	public int getShortestRelation() {
		return shortestRelation;
	}

	public int getResultCount() {
		return resultCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public long getBigintTime() {
		return bigintTime;
	}
}
