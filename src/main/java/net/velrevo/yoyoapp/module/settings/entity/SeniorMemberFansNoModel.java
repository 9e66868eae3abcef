package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

/**
 * A circle of the user with its fan number, used to pick the circle of a pretty fan number.
 */
public class SeniorMemberFansNoModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String portraitUrl;
	private String hostId;
	private int isUsePrettyNo;
	private int userTempFansNo;
	private int userFansNo;
	private String rightStr;
	private String secondStr;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getHostId() {
		return hostId;
	}

	public int getIsUsePrettyNo() {
		return isUsePrettyNo;
	}

	public int getUserTempFansNo() {
		return userTempFansNo;
	}

	public int getUserFansNo() {
		return userFansNo;
	}

	public String getRightStr() {
		return rightStr;
	}

	public String getSecondStr() {
		return secondStr;
	}
}
