/*
 * Member entry in the heir selection list, with a selected flag and a score shown as circle
 * experience.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * SelectHeirModelList元素对应的成员变量
 */
public class SelectHeirModel extends MemberBaseModel {

	/** 默认标示 */
	private static final long serialVersionUID = 3963261655256748440L;
	/** 列表中是否选中，默认为0 */
	public int selected;
	/** 分数 */
	public int score;
	

	public SelectHeirModel() {
		super();
		selected = 0;
		score = 0;
	}
	
	/** 显示条目右下角的文字 */
	public String getSecondText(){
		// A memberType above the Member value shows "管理员" and one equal to it shows the score. For
		// example, score 120 gives "本圈经验:    120"; lower types give "".
		return  memberType > YoYoEnum.CircleMemberType.Member.value ? "管理员" : memberType == YoYoEnum.CircleMemberType.Member.value ? ("本圈经验:    " + score) :"";
	}
	
}
