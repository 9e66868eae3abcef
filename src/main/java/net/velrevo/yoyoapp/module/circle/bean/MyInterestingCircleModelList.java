/*
 * Response subclass wrapping a list of interesting-circle models; data has no initializer, so
 * getData returns null until it is assigned.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 我有意思的圈子列表模型 
 */
public class MyInterestingCircleModelList extends Response{

	/** 我有意思的圈子列表 */
	private List<MyInterestingCircleModel> data;

	public List<MyInterestingCircleModel> getData() {
		return data;
	}

	public void setData(List<MyInterestingCircleModel> data) {
		this.data = data;
	}
	
}
