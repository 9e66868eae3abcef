/*
 * Response subclass carrying the list of private circle models through getData and setData.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 私人圈模型列表
 */
public class PrivateCircleModelList  extends Response{
	
	/** 私人圈列表 */
	private List<PrivateCircleModel> data;
	
	public List<PrivateCircleModel> getData() {
		return data;
	}
	public void setData(List<PrivateCircleModel> data) {
		this.data = data;
	}
}
