/*
 * Response subclass whose data field holds a list of TopicPost records, stored and returned as is.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ModifyPostModelList extends Response {

	private List<TopicPost> data;

	public List<TopicPost> getData() {
		return this.data;
	}

	public void setData(List<TopicPost> data) {
		this.data = data;
	}
}
