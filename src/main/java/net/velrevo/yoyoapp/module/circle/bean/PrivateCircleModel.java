/*
 * Private circle entry that builds two display strings. One gives member count and liveness. The
 * other gives a created or joined time, depending on whether the current XMPP user is the creator.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * 私人圈模型
 */
public class PrivateCircleModel extends BaseCircleModel implements Serializable{
	
	/** 默认标示 */
	private static final long serialVersionUID = -8906241419057902609L;
	/**
	 * 圈子创建者id
	 */
	public String creatorId;
	/** 活跃度 */
	public int liveness;
	
	/** 成员数量 */
	public int memberTeamCount;

	/** 加入时间 */
	public String joinTime;
	/** 创建时间 */
	public String createTime;
	/** 状态 */
	public String state;
	
	public PrivateCircleModel(){
		super();
		liveness = 0;
		memberTeamCount =0;
	}
	
	/**
	 * 圈子人数，活跃度文本
	 * 
	 * @return 圈子人数，活跃度文本
	 */
	public String getSecondString() {
		// For example, 5 members and liveness 20 give "成员:  5    活跃度:  20".
		return "成员:  " + this.memberTeamCount + "    活跃度:  " + this.liveness;
	}
	
	public String getState() {
		// Builds the text from createTime when the current user name equals creatorId, and from
		// joinTime otherwise.
		return XmppUtils.getCurrentUserName().equals(creatorId) ? (createTime+"创建") : (joinTime+"加入");
	}
}
