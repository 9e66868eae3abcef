/*
 * Carries two lists of user id strings in a Response, blackUserIds and userBlackIds. Each has a
 * plain getter and setter, and neither copies the list or checks it for null.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class BlacklistedResponse extends Response {

	private List<String> blackUserIds;
	private List<String> userBlackIds;

	public List<String> getBlackUserIds() {
		return this.blackUserIds;
	}

	public List<String> getUserBlackIds() {
		return this.userBlackIds;
	}

	public void setBlackUserIds(List<String> blackUserIds) {
		this.blackUserIds = blackUserIds;
	}

	public void setUserBlackIds(List<String> userBlackIds) {
		this.userBlackIds = userBlackIds;
	}
}
