/*
 * Serializable member record that circle member models extend, holding identity, profile, grade
 * and role fields. alias and impression are private: getRemarks chooses between them by circle
 * type. getAlias and getImpression turn null or empty into an empty string.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.text.TextUtils;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class MemberBaseModel extends Response implements Serializable {

    private static final long serialVersionUID = 9136450282249432112L;

    public String userId;

    public String nickname = "";

    private int isFriend = 0;

    private String impression = "";

    private String alias = "";

    public String daycount = "";

    public int gender = 0;

    public String portraitUrl = "";

    /**
     * 才华认证状态
     */
    public int circleTalentStatus = 0;

    /**
     * 等级信息
     */
    public int memberGrade = 0;

    /**
     * 积分等级信息
     */
    public int pointGrade = 0;

    /**
     * Has no initializer, so it is 0 until set; ManagerGroupModel compares it against
     * CircleMemberType values.
     */
    public int memberType;

    /**
     * 获取备注信息，私密圈子返回别名，其它圈子返回印象
     */
    public String getRemarks(int circleType) {
        // Every non-private circle type gets impression. The raw field is returned, so a null
        // passed to a setter comes back as null here, unlike with the dedicated getters.
        if (circleType == YoYoEnum.CircleType.PRIVATE.value)
            return alias;
        else
            return impression;
    }

    public String getAlias() {
        return TextUtils.isEmpty(alias) ? "" : alias;
    }

    public String getImpression() {
        return TextUtils.isEmpty(impression) ? "" : impression;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFriendImpression(String impression) {
        this.impression = impression;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * Returns userId, not nickname.
     */
    public String getUsername() {
        return userId;
    }

}
