/*
 * Adds public int fields fansNo, score and personalRankInCircle to the MemberBaseModel fields.
 */
package net.velrevo.yoyoapp.module.circle.bean;

public class HostInfoModel extends MemberBaseModel {

    private static final long serialVersionUID = -8023671389724864126L;

    public int fansNo;

    public int score;

    public int personalRankInCircle;

}
