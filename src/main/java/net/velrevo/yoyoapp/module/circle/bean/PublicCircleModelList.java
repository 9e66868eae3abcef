/*
 * Response subclass returned for a public circle query. It holds the circle list through getData
 * and setData, plus the public circleCount field.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 查询公共圈列表返回的模型
 */
public class PublicCircleModelList extends Response {

	/** 查询公共圈列表数据 */
	private List<PublicCircleModel> data;
	/** 圈子数 */
	public int circleCount;
	
	public List<PublicCircleModel> getData() {
		return data;
	}

	public void setData(List<PublicCircleModel> data) {
		this.data = data;
	}
}
