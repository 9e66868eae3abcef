/*
 * Carries the reply for new activity related to me. The class has only getters, so its values come
 * from how the reply is parsed. Each listed user is wrapped in the nested RelevantUser.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 与我相关的新动态 reply: how many, the latest one's user and portrait, and the time to list from.
 */
public class RelevantToMeCount extends Response {

	private static final long serialVersionUID = 1L;

	private int relevantToMeCount;
	private int total;
	private String portraitUrl;
	/**
	 * A long, so a large time value is not cut to int range.
	 */
	private long bigintTime;
	private List<RelevantUser> items;

	public int getRelevantToMeCount() {
		return relevantToMeCount;
	}

	public int getTotal() {
		return total;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public long getBigintTime() {
		return bigintTime;
	}

	public List<RelevantUser> getItems() {
		return items;
	}

	/**
	 * Serializable, so the item list can travel with the reply.
	 */
	public static class RelevantUser implements Serializable {

		private static final long serialVersionUID = 1L;

		private UserItem user;

		public UserItem getUser() {
			return user;
		}
	}
}
