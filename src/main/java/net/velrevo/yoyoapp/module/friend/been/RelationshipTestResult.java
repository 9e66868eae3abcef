package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 人脉测试结果: one person on a path between two users, with the result text, rank and share.
 */
public class RelationshipTestResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String rankStr;
	private String con_percentage;
	private String increaseFansCount;
	private String portraiturl;
	private int gender;

	public RelationshipTestResult() {
	}

	public RelationshipTestResult(String result, String rankStr, String con_percentage) {
		this.result = result;
		this.rankStr = rankStr;
		this.con_percentage = con_percentage;
	}

	/** the index of this result, sent back when the chosen results are shared */
	public String getIncreaseFansCount() {
		return increaseFansCount;
	}

	public String getPortraiturl() {
		return portraiturl;
	}

	public int getGender() {
		return gender;
	}
}
