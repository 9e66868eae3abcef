/*
 * Wraps a reply's users as an ArrayList. Unlike most replies here it also has a setter, so a list
 * can be put in after parsing.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 用户列表 reply (friends, visitors, search results, people nearby ...)
 */
public class UserListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private ArrayList<UserItem> data;

	public ArrayList<UserItem> getData() {
		return data;
	}

	public void setData(ArrayList<UserItem> data) {
		this.data = data;
	}
}
