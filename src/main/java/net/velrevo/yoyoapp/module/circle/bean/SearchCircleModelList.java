/*
 * Response subclass carrying search results as a list of SearchCircleModel, read and replaced via
 * getData and setData.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 搜索圈子列表返回的模型
 */
public class SearchCircleModelList extends Response {

	/** 搜索圈子列表数据 */
	private List<SearchCircleModel> data;

	public List<SearchCircleModel> getData() {
		return data;
	}

	public void setData(List<SearchCircleModel> data) {
		this.data = data;
	}

}
