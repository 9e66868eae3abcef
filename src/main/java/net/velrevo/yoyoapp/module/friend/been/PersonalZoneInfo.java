package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 个人空间 reply: the user, the last visitor, the follow and blacklist relations both ways, and
 * the chat type allowed (0 = already greeted today, no more hi; 2 = greetings without that daily limit).
 */
public class PersonalZoneInfo extends Response {

	private static final long serialVersionUID = 1L;

	private UserItem user;
	private UserVisitor userVisitor;
	private boolean isConcernOther;
	private boolean isOtherConcern;
	private boolean isInMyBlacklist;
	private boolean isInOtherBlacklist;
	private int chatType;

	public UserItem getUser() {
		return user;
	}

	public UserVisitor getUserVisitor() {
		return userVisitor;
	}

	public boolean isConcernOther() {
		return isConcernOther;
	}

	public boolean isOtherConcern() {
		return isOtherConcern;
	}

	public boolean isInMyBlacklist() {
		return isInMyBlacklist;
	}

	public boolean isInOtherBlacklist() {
		return isInOtherBlacklist;
	}

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	/** 访客: the last visitor's portrait and how many visited. */
	public static class UserVisitor implements Serializable {

		private static final long serialVersionUID = 1L;

		public String portraitUrl;
		public int count;
	}
}
