/*
 * Response holding two member lists, one for hosts and one for normal managers.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleMangerGroupModel extends Response {

    public List<CircleMemberManageModel>   hostList;
    public List<CircleMemberManageModel>   normalManagerList;

}
