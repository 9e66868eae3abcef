/*
 * Carries one member-listing reply as read-only fields on the Response base: several counts, flags
 * about the current user, and five ViewMembersBean lists. None of the fields is initialized or set
 * in this class, so each getter returns null or zero for anything the reply did not fill.
 */
package net.velrevo.yoyoapp.module.huodong.response;

import java.util.List;
import net.velrevo.yoyoapp.module.huodong.bean.ViewMembersBean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One page of an event's members: organizers and members (or friend and concern lists), their counts, and the current user's role.
 */
public class ViewMembersResponse extends Response {

	private static final long serialVersionUID = 1L;

	private int status;
	private int currentUserJointype;
	/**
	 * Held as an int flag rather than a boolean.
	 */
	private int canScore;
	private int signupcount;
	private int concernercount;
	/**
	 * The counts are fields of their own, not derived from the lists, so on one page they need not
	 * match the lists' sizes.
	 */
	private int organizersCount;
	private int memberCount;
	/**
	 * Organizers and members, the generic list, and the friend and concern lists are separate
	 * fields; this class keeps them apart and never merges them.
	 */
	private List<ViewMembersBean> organizers;
	private List<ViewMembersBean> members;
	private List<ViewMembersBean> list;
	private int friendCount;
	private int concerCount;
	private String countType;
	/**
	 * Held as a String rather than a numeric time.
	 */
	private String bigintTime;
	private List<ViewMembersBean> friendList;
	private List<ViewMembersBean> concerList;

	public int getStatus() {
		return status;
	}

	public int getCurrentUserJointype() {
		return currentUserJointype;
	}

	public int getCanScore() {
		return canScore;
	}

	public int getSignupcount() {
		return signupcount;
	}

	public int getConcernercount() {
		return concernercount;
	}

	public int getOrganizersCount() {
		return organizersCount;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public List<ViewMembersBean> getOrganizers() {
		return organizers;
	}

	public List<ViewMembersBean> getMembers() {
		return members;
	}

	public List<ViewMembersBean> getList() {
		return list;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public int getConcerCount() {
		return concerCount;
	}

	public String getCountType() {
		return countType;
	}

	public String getBigintTime() {
		return bigintTime;
	}

	public List<ViewMembersBean> getFriendList() {
		return friendList;
	}

	public List<ViewMembersBean> getConcerList() {
		return concerList;
	}
}
