/*
 * Public circle entry with liveness rankings over several periods. It picks a rank by a rankType
 * code and formats a member and liveness line whose label depends on rankType and projectType.
 */
package net.velrevo.yoyoapp.module.circle.bean;

/**
 * publicCircleModelList元素对应的成员变量
 */
public class PublicCircleModel  extends BaseCircleModel{
	
	/** 默认标示 */
	private static final long serialVersionUID = -8667354042192303867L;
	/** 活跃度 */
	public int liveness;
	/** 成员数量 */
	public int memberTeamCount;
	/** 圈子是否加精 */
	public int isFire;
	/** 周活跃度排名 */
	public int weekRank;
	/** 月活跃度排名 */
	public int monthRank;
	/** 总活跃度排行 */
	public int allRank;
	
	/** 3天排行 */
	public int threeDaysRank;
	
	/** 14天排行 */
	public int twoWeeksRank;
	/** 圈子首字母 */
	public String nameFirstLetter;
	/** 圈主ID */
	public String hostId;
	
	/**
	 * Reused buffer for getSecondString, so every call on one instance writes into the same
	 * builder.
	 */
	public StringBuilder secondBuilder;
	
	public PublicCircleModel(){
		super();
		
		liveness = 0;
		memberTeamCount = 0;
		nameFirstLetter = "";
		secondBuilder = new StringBuilder();
	}

	@Override
	public boolean getIsApply(){
		// Here an application is signalled by applyRoleType 3.
		return applyRoleType == 3;
	}
	
	public int getRank(int rankType){
		// Codes 3, 2, 1 and 4 pick allRank, monthRank, weekRank and threeDaysRank; any other value
		// falls through to twoWeeksRank.
		return rankType == 3 ? allRank : rankType == 2 ? monthRank : rankType == 1 ? weekRank : rankType == 4 ? threeDaysRank : twoWeeksRank;
	}
	
	public String getSecondString(int rankType,int projectType){
		// Clears what the previous call left so text does not pile up.
		secondBuilder.delete(0,secondBuilder.length());
		secondBuilder.append("成员");
		secondBuilder.append(memberTeamCount);
		secondBuilder.append(" | ");
		// projectType 7 uses day-based labels, where rankType 2 falls to "14天活跃度". For example,
		// rankType 1, projectType 7, 8 members and liveness 50 give "成员8 | 7天活跃度50".
		String message = projectType == 7 ? rankType == 1 ? "7天活跃度" : rankType == 3 ? "总活跃度" : rankType == 4 ? "3天活跃度" : "14天活跃度" : rankType == 1 ? "本周活跃度" : rankType == 2 ? "本月活跃度" : rankType == 3 ? "总活跃度" : "活跃度";
		secondBuilder.append(message);
		secondBuilder.append(liveness);
		return secondBuilder.toString();
	}
}
