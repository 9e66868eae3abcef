/*
 * Reply bean holding joined topics and activities as two separate lists, plus remainCount, the
 * number still left to load.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 参加过的话题/活动 reply, with how many are left to load.
 */
public class PersonalJoinedObjectResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<PersonalJoinedObjectBean> topics;
	private List<PersonalJoinedObjectBean> activitys;
	private int remainCount;

	public List<PersonalJoinedObjectBean> getTopics() {
		return topics;
	}

	public List<PersonalJoinedObjectBean> getActivitys() {
		return activitys;
	}

	public int getRemainCount() {
		return remainCount;
	}
}
