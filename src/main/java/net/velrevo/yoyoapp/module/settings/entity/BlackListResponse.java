/*
 * Wraps the blacklist entries in data; getData returns the list as held, or null if none was set.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of the blacklist query.
 */
public class BlackListResponse extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<BlackListItem> data;

	public List<BlackListItem> getData() {
		return data;
	}
}
