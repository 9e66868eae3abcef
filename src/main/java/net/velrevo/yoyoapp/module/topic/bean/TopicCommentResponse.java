/*
 * Response wrapper whose data field holds the TopicComment list returned for a post.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 帖子返回评论model
 */
public class TopicCommentResponse extends Response {
	private List<TopicComment> data;

	public List<TopicComment> getData() {
		return data;
	}
	public void setData(List<TopicComment> data) {
		this.data = data;
	}



}
