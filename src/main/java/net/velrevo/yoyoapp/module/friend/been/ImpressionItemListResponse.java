/*
 * Reply bean whose data field carries the ImpressionItem tag list, next to the fields inherited
 * from Response.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 印象标签列表 reply
 */
public class ImpressionItemListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<ImpressionItem> data;

	public List<ImpressionItem> getData() {
		return data;
	}
}
