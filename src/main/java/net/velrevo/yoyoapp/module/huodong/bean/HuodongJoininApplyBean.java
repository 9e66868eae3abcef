/*
 * Wraps a Response with an activity id, an int status and the list of join applicants, each a
 * HuodongJoininApplyItem, and only stores and returns them.
 */
package net.velrevo.yoyoapp.module.huodong.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class HuodongJoininApplyBean extends Response {
	private int status;
	private String activityId;
	/**
	 * Is public, so it can be read or replaced directly as well as through getList and setList.
	 */
	public List<HuodongJoininApplyItem> list;
	
	public String getActivityId() {
		return activityId;
	}
	public List<HuodongJoininApplyItem> getList() {
		return list;
	}
	public int getStatus() {
		return status;
	}
	
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	
	public void setList(List<HuodongJoininApplyItem> list) {
		this.list = list;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
}
