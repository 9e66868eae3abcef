/*
 * Adds two read-only fields to the shared Response base: the notice and its post list. No method
 * here sets them.
 */
package net.velrevo.yoyoapp.module.huodong.response;

import java.util.List;
import net.velrevo.yoyoapp.module.huodong.bean.HuodongNoticeBean;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * An event's discussion page: its notice and the posts under it.
 */
public class HuodongNoticePostRespone extends Response {

	private static final long serialVersionUID = 1L;

	private HuodongNoticeBean notice;
	/**
	 * This field has no initializer, so getPostList returns null unless something else has filled
	 * it.
	 */
	private List<TopicPost> postList;

	public HuodongNoticeBean getNotice() {
		return notice;
	}

	public List<TopicPost> getPostList() {
		return postList;
	}
}
