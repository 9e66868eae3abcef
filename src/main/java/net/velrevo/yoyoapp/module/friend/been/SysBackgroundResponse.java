/*
 * Wraps the background items; getData returns null if the reply carried no list.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * server-getSystemImg reply: the system chat backgrounds.
 */
public class SysBackgroundResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<SysBackgroundItem> data;

	public List<SysBackgroundItem> getData() {
		return data;
	}
}
