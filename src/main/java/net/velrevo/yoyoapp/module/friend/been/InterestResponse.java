/*
 * Reply bean whose data field carries the interest tags as a concrete ArrayList, next to the
 * fields inherited from Response.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.ArrayList;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 兴趣标签列表 reply
 */
public class InterestResponse extends Response {

	private static final long serialVersionUID = 1L;

	private ArrayList<InterestItem> data;

	public ArrayList<InterestItem> getData() {
		return data;
	}
}
