/*
 * Response subclass that carries a list of circle member models, read and replaced through getData
 * and setData.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 圈子成员实体类列表
 */
public class MemberBaseModelList extends Response{

	/** 圈子成员实体类列表数据 */
	private List<MemberBaseModel> data;
	
	public List<MemberBaseModel> getData() {
		return data;
	}

	public void setData(List<MemberBaseModel> data) {
		this.data = data;
	}
	
}
