/*
 * Member entry for a request to join a private circle, adding id, reason, description and status
 * to MemberBaseModel; city starts as an empty string, not null.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class ApplyJoinToPrivateCircleUserModel extends MemberBaseModel {

    private static final long serialVersionUID = 311662089603421359L;

    public String id;
    public String reason;
    public String                                description;
    public int                                   status;

    public String city  = "";
}
