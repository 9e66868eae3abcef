/*
 * Describes one circle in the user's managed list and turns inherited status fields into display
 * text. Some of that text depends on whether the current XMPP user name matches creatorId.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.content.Context;

import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

/**
 * MyManageCirclesModelList元素对应的成员变量
 */
public class MyManageCirclesModel extends BaseCircleModel{
	
	/** 默认标示 */
	private static final long serialVersionUID = 5433489672205428709L;
	/** 成员数量 */
	public int memberTeamCount;
	/** 活跃度 */
	public int liveness;
	/** 圈子创建者id */
	public String creatorId;
	/** 加入时间 */
	public long joinTime;
	
	/**
	 * 获取显示状态
	 */
	public String getHost(Context context){
		// Checks run in a fixed priority: under review (approveStatus 0), then applications
		// (applyRoleType 3, 2, 1), then creator, then memberType 2, 3, 4. For example,
		// approveStatus 1, applyRoleType 0 and memberType 4 for a non-creator give "圈主".
		return approveStatus == 0 ? "审核中" : applyRoleType == 3 ? "圈主申请中" : applyRoleType == 2 ? "管理员申请中"
				: applyRoleType == 1 ? "私人圈申请加入中" : XmppUtils.getCurrentUserName().equals(creatorId) ? "创建者" : memberType ==2 ? "管理员" :memberType ==3 ? "见习圈主" : memberType ==4 ? "圈主" : "";
	}
	
	@Override
	public boolean getIsApply(){
		return applyRoleType == 1;
	}
	
	@Override
	public boolean getIsApplyManager(){
		return applyRoleType == 2;
	}
	
	@Override
	public boolean getIsResc(){
		return applyRoleType == 3;
	}
	
	/**
	 * 获取二级文字显示字符串
	 */
	public String getSecondText(){
		// Gives an empty string while under review or while applyRoleType is 3. Otherwise, 12
		// members and liveness 30 give "成员12  |  活跃度30".
		return approveStatus == 0 || applyRoleType == 3 ? "" :("成员" + memberTeamCount +"  |  活跃度" + liveness);
	}
}
