/*
 * Response subclass holding the list of reported items for the circle owner's handling page.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 圈主处理页面模型
 */
public class UserTipModelList extends Response {

	/** 圈主处理页面数据 */
	private List<UserTipModel> data;

	public List<UserTipModel> getData() {
		return data;
	}

	public void setData(List<UserTipModel> data) {
		this.data = data;
	}
}
