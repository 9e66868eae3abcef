/*
 * Response subclass whose data field holds a list of CollectionModel records, stored and returned
 * as is.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CollectionModelList extends Response {

	private List<CollectionModel> data;

	public List<CollectionModel> getData() {
		return this.data;
	}

	public void setData(List<CollectionModel> data) {
		this.data = data;
	}
}
