/*
 * Serializable response with two test scores (fatescore, friendscore), a deduction, two result
 * messages and two private comma-joined result strings. Callers reach those strings only through
 * getters that split them on commas. The getters return null, not an empty array, when the string
 * is null or empty.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.text.TextUtils;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class InterestKindModel extends Response implements Serializable {

    private static final long serialVersionUID = -8336547294610355411L;

    /**
     * 姻缘测试总分数
     */
    public int fatescore = 0;

    /**
     * 友情测试总分数
     */
    public int friendscore = 0;

    private String fatetestresult;

    private String friendtestresult;

    /**
     * 姻缘分析结果描述
     */
    public String fatetestresultmsg;
    
    /**
     * 扣除的分数
     */
    public int deduction;

    /**
     * 友情分析结果描述
     */
    public String friendtestresultmsg;

    /**
     * 姻缘测试结果，按逗号拆分，为空时返回null
     */
    public String[] getFateTestresult() {
        if (TextUtils.isEmpty(fatetestresult)) {
            return null;
        }
        // For example "a,,b" gives three elements with an empty middle one, while "a,b," gives two
        // because String.split drops trailing empty strings.
        return fatetestresult.split(",");
    }

    /**
     * 友情测试结果，按逗号拆分，为空时返回null
     */
    public String[] getFriendtestresult() {
        if (TextUtils.isEmpty(friendtestresult)) {
            return null;
        }
        return friendtestresult.split(",");
    }

    public void setFateTestresult(String fatetestresult) {
        this.fatetestresult = fatetestresult;
    }

    public void setFriendtestresult(String friendtestresult) {
        this.friendtestresult = friendtestresult;
    }

}
