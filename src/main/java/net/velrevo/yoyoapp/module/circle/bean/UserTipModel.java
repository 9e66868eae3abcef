/*
 * One reported item in a circle owner's handling list. objectType selects which of topic, post,
 * activityPost or comment holds the content. getLeftString builds a type label plus report count,
 * and getUserName reads the author from the matching object.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.topic.bean.TipTopicModel;
import net.velrevo.yoyoapp.module.topic.bean.TopicComment;
import net.velrevo.yoyoapp.module.topic.bean.TopicPost;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class UserTipModel implements Serializable{

	private static final long serialVersionUID = 1477230071833990171L;
	
	/** 被举报内容类型：话题、话题发言、活动发言、话题发言评论、活动发言评论 */
	public int objectType = 0;
	/** 举报id */
	public String objectId;
	/** 举报人数 */
	public int count = 0;
	/** id */
	public String id = "";
	/** 创建时间 */
	public String createTime = "";
	/** 圈子id */
	public String circleId = "";
	
	/** 话题 */
	public TipTopicModel topic;
	/** 话题发言 */
	public TopicPost post;
	/** 活动发言 */
	public TopicPost activityPost;
	/** 评论 */
	public TopicComment comment;
	
	/** 举报时间 */
	public long reportTime;
	
	/**
	 * Created on the first getLeftString call and cleared on later ones, so one builder serves
	 * every call.
	 */
	private StringBuilder leftStr;
	
	/** 获取此条内容文字 */
	public String getLeftString(){
		if(null == leftStr){
			leftStr = new StringBuilder();
		}
		else{
			leftStr.delete(0,leftStr.length());
		}
		// Topic, Post, ActivityPost and Comment are tested in order; any other objectType is
		// labelled as an activity post comment.
		if(objectType == YoYoEnum.TopicContentType.Topic.getValue()){
			leftStr.append("话题  ");
		}
		else if(objectType == YoYoEnum.TopicContentType.Post.getValue()){
			leftStr.append("话题发言  ");
		}
		else if(objectType == YoYoEnum.TopicContentType.ActivityPost.getValue()){
			leftStr.append("活动发言  ");
		}
		else if(objectType == YoYoEnum.TopicContentType.Comment.getValue()){
			leftStr.append("话题发言评论  ");
		}
		else{
			leftStr.append("活动发言评论  ");
		}
		// For example, a Post reported by 3 people gives "话题发言  3人举报".
		leftStr.append(count);
		leftStr.append("人举报");
		return leftStr.toString();
	}
	
	public String getUserName(){
		// Reads the object that matches objectType, and any unmatched type reads comment. The
		// chosen object must be non-null, or the call throws NullPointerException.
		return objectType == YoYoEnum.TopicContentType.Topic.getValue() ? topic.creator
				:objectType == YoYoEnum.TopicContentType.Post.getValue() ? post.getUsername() 
				:objectType == YoYoEnum.TopicContentType.ActivityPost.getValue() ? activityPost.getUsername() : comment.getUsername();
	}
	
	/**
	 * Resets the same defaults the field initializers already set.
	 */
	public UserTipModel(){
		objectType = 0;
		count = 0;
		id = "";
		createTime = "";
		circleId = "";
	}
}
