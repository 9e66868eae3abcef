/*
 * Reference part of a post content, giving an id, an isRecruit flag and a title that
 * Content.getTxt prefers.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.io.Serializable;

public class Resc implements Serializable {
	private static final long serialVersionUID = -6686659051062257346L;
	public String cid;   //该cid表示对应的招聘分享的id。
	public int isRecruit;   //对应创建类型
	public String title; // 对应的是公告和活动的 名称和 招聘中标题
}
