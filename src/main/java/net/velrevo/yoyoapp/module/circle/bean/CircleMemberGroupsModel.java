/*
 * Response that groups circle members into apply-manager, manager and normal-member lists, with a
 * member count.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleMemberGroupsModel extends Response {
    public int memberTeamCount = 0;
    /**
     * Defaults to -1, unlike memberTeamCount, which defaults to 0.
     */
    public int applyJoinCount = -1;

    public List<CircleMemberManageModel>   applyManagerList;
    public List<CircleMemberManageModel>   managerList;
    public List<CircleMemberManageModel>   normalMemberList;
    
}
