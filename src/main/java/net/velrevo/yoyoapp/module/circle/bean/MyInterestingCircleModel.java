package net.velrevo.yoyoapp.module.circle.bean;

/**
 * 有意思的圈子模型
 */
public class MyInterestingCircleModel extends BaseCircleModel{
	
	/** 默认标示 */
	private static final long serialVersionUID = -295102496538421628L;
	/** 圈子类型 */
	public int type;

	/** 有意思的圈子背景资源 */
	public int bgResId;

}
