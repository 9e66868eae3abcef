/*
 * Holds one user who liked a post, with username, nickname and portrait URL, all read through
 * getters.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

/**
 * One user who liked (scored) a post, as listed in TopicPost.getScoreList().
 */
public class Score implements Serializable {
	private static final long serialVersionUID = -2861095417250231183L;
	private String username;
	private String nickname;
	private String portraitUrl;

	public Score() {
	}

	/**
	 * Builds a Score with only a portrait URL. Username and nickname stay null; only the nickname
	 * can be filled in later, through setNickname.
	 */
	public Score(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
