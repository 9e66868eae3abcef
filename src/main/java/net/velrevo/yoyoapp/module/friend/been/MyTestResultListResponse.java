/*
 * Reply bean whose result list can be read through either getData or getItems; both return the
 * same list reference.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 我的测试结果列表 reply
 */
public class MyTestResultListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<MyTestResultItem> data;

	public List<MyTestResultItem> getData() {
		return data;
	}

	public List<MyTestResultItem> getItems() {
		return data;
	}
}
