/*
 * Maps each of three member grades to its badge drawable id; any other grade, including null,
 * returns -1 instead of a drawable id.
 */
package net.velrevo.yoyoapp.util;

import net.velrevo.yoyoapp.R;

public class MemberGradeIcons {
    public static int getGradeIcon(YoYoEnum.MemberGrade grade) {
        if (grade == YoYoEnum.MemberGrade.CommonMember) {
            return R.drawable.yonghu_putonghuiyuan;
        }

        if (grade == YoYoEnum.MemberGrade.IdentifyMember) {
            return R.drawable.yonghu_gaojihuiyuan;
        }

        if (grade == YoYoEnum.MemberGrade.AdvancedMember) {
            return R.drawable.yonghu_rongyuhuiyuan;
        }

        return -1;
    }
}
