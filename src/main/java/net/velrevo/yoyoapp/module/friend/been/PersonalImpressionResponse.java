package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 个人印象 reply: the impressions a user got, from how many friends, and whether we are friends.
 */
public class PersonalImpressionResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<ImpressionItem> impressions;
	private int totalImpressionFriendsCount;
	private boolean isFriend;

	public List<ImpressionItem> getImpressions() {
		return impressions;
	}

	public int getTotalImpressionFriendsCount() {
		return totalImpressionFriendsCount;
	}

	public boolean isFriend() {
		return isFriend;
	}
}
