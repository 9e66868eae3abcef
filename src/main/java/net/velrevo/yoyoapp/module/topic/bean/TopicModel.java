/*
 * Response carrying a request code plus topic and post ids.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class TopicModel extends Response {
	public String requestCode;
	public String topicId;
	public String postId;
}
