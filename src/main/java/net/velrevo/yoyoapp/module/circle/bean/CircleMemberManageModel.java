/*
 * Member entry for circle management with score, rank, fan number, city and a silenced flag, and
 * two ways to build its second text line.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.util.YoYoEnum;

public class CircleMemberManageModel extends MemberBaseModel {

    private static final long serialVersionUID = -1189248969991050612L;

    public int                score            = 0;
    public int                rountcount;
    public int                fansNo;
    public int experiencescore = 0;
    public String city = "";

    /**
     * Read and written only through getIsSilince and setIsSilince.
     */
    private int				  isSilenced	   = 0;

    /**
     * Joins fan number, points and rank into one line; for example, fansNo 12, score 30 and
     * rountcount 4 show as 12, 30 and 4 in that order.
     */
    public String getSecondText() {
        return "粉丝号： " + fansNo + "     积分： " + score + "   排名： " + rountcount;
    }

    /**
     * memberType is checked first. For FieldWorkMaster, the type argument picks the label: trainee
     * circle owner when type is Master or FieldWorkMaster, circle owner otherwise. Members with no
     * role get a points line with their score.
     */
    public String getSecondText(int type) {
        // 判断是不是管理员 或者是 圈主
        if (memberType == YoYoEnum.CircleMemberType.Master.value) {
            return "圈主";  
        }else if(memberType == YoYoEnum.CircleMemberType.FieldWorkMaster.value){
        	if (type == YoYoEnum.CircleMemberType.Master.value
				|| type == YoYoEnum.CircleMemberType.FieldWorkMaster.value) {
				return "见习圈主";
			}else {
				return "圈主";
			}
        }else if (memberType == YoYoEnum.CircleMemberType.Manager.value) {
        	return "管理员";
        }
        return "本圈积分:  " + score;

    }

    public int getIsSilince() {
		return isSilenced;
	}

	public void setIsSilince(int isSilince) {
		this.isSilenced = isSilince;
	}

}
