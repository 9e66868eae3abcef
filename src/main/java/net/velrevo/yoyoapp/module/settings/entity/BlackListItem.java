package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

/**
 * One blocked user or room: id, type, name, avatar and when it was blocked.
 */
public class BlackListItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private int type;
	private String nickname;
	private String portraitUrl;
	private String createTime;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getCreateTime() {
		return createTime;
	}
}
