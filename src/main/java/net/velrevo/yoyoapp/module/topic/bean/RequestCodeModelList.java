/*
 * Response subclass whose data field holds a list of RequestCodeModel entries, stored and returned
 * as is.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class RequestCodeModelList extends Response {

	private List<RequestCodeModel> data;

	public List<RequestCodeModel> getData() {
		return this.data;
	}

	public void setData(List<RequestCodeModel> data) {
		this.data = data;
	}
}
