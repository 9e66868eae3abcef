/*
 * Topic summary holding id, title, creator, portrait URL, nickname and a count. nickname starts as
 * "" and the count starts at 0.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class TopicInfo {
	private String id;
	private String title;

	private String creator;
	private String portraiturl;
	private String nickname = "";
	private int liveness =0;

	public String getCreator() {
		return creator;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraiturl() {
		return portraiturl;
	}

	/**
	 * getRankcount and setRankcount read and write the liveness field, so "rank count" and
	 * liveness are the same value.
	 */
	public int getRankcount() {
		return liveness;
	}

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPortraiturl(String portraiturl) {
		this.portraiturl = portraiturl;
	}

	public void setRankcount(int liveness) {
		this.liveness = liveness;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
