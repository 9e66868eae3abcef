/*
 * Member entry with an id and a reason, built on MemberBaseModel.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class ApplyMasterMembersModel extends MemberBaseModel {

    private static final long serialVersionUID = 2968905125255594225L;
    
    public String id;
    public String reason;
}
