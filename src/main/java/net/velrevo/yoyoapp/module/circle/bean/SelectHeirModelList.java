package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 选择继承人的成员列表
 */
public class SelectHeirModelList extends Response {

	/** 管理员列表 */
	public List<SelectHeirModel> managerList;
	/** 普通成员列表 */
	public List<SelectHeirModel> normalMemberList;
}
