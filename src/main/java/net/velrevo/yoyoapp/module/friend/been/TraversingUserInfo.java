/*
 * One user placed on the traversing screen. The friend and group-member flags can be changed
 * through their setters. The coordinates have only getters, so they keep what the reply gave.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 遍历加好友的用户: a user shown on the traversing screen at (screenx, screeny).
 */
public class TraversingUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String nickname;
	private String portraiturl;
	/**
	 * Whole-pixel positions with no setters.
	 */
	private int screenx;
	private int screeny;
	/**
	 * Both flags start false until the reply or setFriend / setGroupMember sets them.
	 */
	private boolean isFriend;
	private boolean isGroupMember;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortraiturl() {
		return portraiturl;
	}

	public void setPortraiturl(String portraiturl) {
		this.portraiturl = portraiturl;
	}

	public int getScreenx() {
		return screenx;
	}

	public int getScreeny() {
		return screeny;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public boolean isGroupMember() {
		return isGroupMember;
	}

	public void setGroupMember(boolean isGroupMember) {
		this.isGroupMember = isGroupMember;
	}
}
