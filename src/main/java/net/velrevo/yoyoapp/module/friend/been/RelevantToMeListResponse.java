/*
 * Wraps the entries; getData returns null if the reply carried no list.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 与我相关列表 reply
 */
public class RelevantToMeListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<RelevantToMeItem> data;

	public List<RelevantToMeItem> getData() {
		return data;
	}
}
