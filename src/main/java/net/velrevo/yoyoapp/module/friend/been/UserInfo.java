/*
 * A read-only profile summary. The four text fields are shown as given, and each count reads 0
 * when the reply leaves it out.
 */
package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 个人资料页 reply: summary lines (interests, tests, impressions) and counts of circles, topics
 * and huodongs joined.
 */
public class UserInfo extends Response {

	private static final long serialVersionUID = 1L;

	private String interest;
	private String fateTest;
	private String relationshipTest;
	private String impression;
	private int circleCount;
	private int topicCount;
	/**
	 * The count of huodongs joined.
	 */
	private int activityCount;

	public String getInterest() {
		return interest;
	}

	public String getFateTest() {
		return fateTest;
	}

	public String getRelationshipTest() {
		return relationshipTest;
	}

	public String getImpression() {
		return impression;
	}

	public int getCircleCount() {
		return circleCount;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public int getActivityCount() {
		return activityCount;
	}
}
