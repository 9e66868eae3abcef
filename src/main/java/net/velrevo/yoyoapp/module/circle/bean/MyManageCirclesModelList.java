/*
 * Response subclass holding the managed-circle list and an integer flag for showing tips.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 我管理的圈子列表模型
 */
public class MyManageCirclesModelList extends Response {

	/** 我管理的圈子列表数据 */
	private List<MyManageCirclesModel> manageCircleList;

	/** 是否显示tips */
	private int isShowTips; 
	
	/**
	 * getData and setData read and write manageCircleList, so the accessor names differ from the
	 * field name.
	 */
	public List<MyManageCirclesModel> getData() {
		return manageCircleList;
	}
	public int getIsShowTips() {
		return isShowTips;
	}

	public void setData(List<MyManageCirclesModel> manageCircleList) {
		this.manageCircleList = manageCircleList;
	}
	public void setIsShowTips(int isShowTips) {
		this.isShowTips = isShowTips;
	}
}
