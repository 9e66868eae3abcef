/*
 * Wraps the posts of a share reply as TopicPost items. getData returns null if no list was parsed.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;

/**
 * 分享(朋友圈/个人空间) list reply: the posts.
 */
public class UserShareListResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<TopicPost> data;

	public List<TopicPost> getData() {
		return data;
	}
}
