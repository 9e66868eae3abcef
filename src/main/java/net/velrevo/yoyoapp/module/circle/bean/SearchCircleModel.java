/*
 * Circle search result with a membership flag, member count and liveness, all starting at 0.
 */
package net.velrevo.yoyoapp.module.circle.bean;

/**
 * SearchCircleModelList元素对应的成员变量
 */
public class SearchCircleModel extends BaseCircleModel{
	
	/** 默认标示 */
	private static final long serialVersionUID = 3675643615967345378L;
	/** 用户是否是圈子里的成员 */
	public int issignupjoiner;
	/** 成员人数 */
	public int memberTeamCount;
	/** 活跃度 */
	public int liveness;
	
	/**
	 * These assignments repeat the Java default of 0 for int fields.
	 */
	public SearchCircleModel(){
		super();
		issignupjoiner = 0;
		memberTeamCount = 0;
		liveness = 0;
	}

}
