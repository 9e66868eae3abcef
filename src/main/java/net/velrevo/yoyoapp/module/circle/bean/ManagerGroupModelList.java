/*
 * Response that groups ManagerGroupModel entries into normalManagerList and hostList, both public
 * and null until set.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ManagerGroupModelList extends Response{

	public List<ManagerGroupModel> normalManagerList;
	
	public List<ManagerGroupModel> hostList;
}
