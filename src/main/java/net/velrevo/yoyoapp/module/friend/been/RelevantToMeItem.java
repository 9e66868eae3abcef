/*
 * One read-only entry of the related-to-me list: the actor's nickname and portrait, whether it was
 * a praise, the two posts as Content, and its time both as text and as a long.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.topic.bean.Content;

/**
 * 与我相关: someone who praised (support) or commented on (commentContent) my post (content).
 */
public class RelevantToMeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;
	private String portraiturl;
	private boolean isSupport;
	private Content commentContent;
	private Content content;
	private String createtime;
	/**
	 * The numeric form of the time, next to the text in createtime.
	 */
	private long bigintTime;

	public String getNickname() {
		return nickname;
	}

	public String getPortraiturl() {
		return portraiturl;
	}

	public boolean isSupport() {
		return isSupport;
	}

	public Content getCommentContent() {
		return commentContent;
	}

	public Content getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public long getBigintTime() {
		return bigintTime;
	}
}
