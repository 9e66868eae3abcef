/*
 * Member model that adds fansNo, score, experiencescore, city and personalRankInCircle, with two
 * helpers that build a second text line from them.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.util.YoYoEnum;

public class ManagerGroupModel extends MemberBaseModel {

    private static final long serialVersionUID = -1189248969991050612L;

    public int fansNo;

    public int score = 0;
    public int experiencescore = 0;

    public String city = "";

    public int personalRankInCircle;

    /**
     * Labels fansNo, score and personalRankInCircle in that order; experiencescore and city are
     * left out.
     */
    public String getSecondText() {
        return "粉丝号： " + fansNo + "     积分： " + score + "   排名： " + personalRankInCircle;

    }

    /**
     * 获取成员角色文本，普通成员显示本圈积分
     * 
     * @param selfType 自身的用户角色
     */
    public String getSecondText(int selfType) {
        // A FieldWorkMaster member gets the 见习圈主 label only when the viewer's selfType is Master
        // or FieldWorkMaster, and the same label as a Master otherwise. Any memberType not matched
        // falls through to the score text.
        String result;
        if (this.memberType == YoYoEnum.CircleMemberType.Master.value) {
            result = "圈主";

        } else if (this.memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
            if (selfType == YoYoEnum.CircleMemberType.Master.value
                    || selfType == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
                result = "见习圈主";

            } else {
                result = "圈主";

            }

        } else if (this.memberType == YoYoEnum.CircleMemberType.Manager.value) {
            result = "管理员";

        } else {
            result = "本圈积分:  " + score;
        }
        return result;
    }
}
