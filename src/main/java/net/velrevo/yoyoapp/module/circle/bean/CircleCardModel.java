/*
 * Member card entry with a score for experience in this circle and a second text line built from
 * the viewer's identity and the member's role.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleCardModel extends MemberBaseModel {

    private static final long serialVersionUID = -1189248969991050612L;

    public int                score            = 0;

    /**
     * Checks run in order: a userId equal to curUserId gets the creator label, then Master gets
     * the circle owner label, then Manager gets the administrator label, and anyone else gets the
     * score alone. For example, score 40 for a Manager viewed by another user gives the
     * administrator label followed by 40. userId must be non-null because equals is called on it.
     */
    public String getSecondText(String curUserId) {

        // 判断是不是管理员 或者是 圈主
        if (userId.equals(curUserId))
            return "创建人  本圈经验: " + score;
        else if (memberType == YoYoEnum.CircleMemberType.Master.value) {
            return "圈主  本圈经验: " + score;
        }else if (memberType == YoYoEnum.CircleMemberType.Manager.value) {
            return "管理员  本圈经验: " + score;
        } 
        return "本圈经验: " + score;

    }

}
