/*
 * Circle member entry for member lists, adding fan number, relationship, distance, last login
 * time, score, signature and rank in this circle. It builds a second text line for each list mode
 * and overrides getUsername and getIsFriend to return its own fields.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.text.TextUtils;

public class CircleMemberModel extends MemberBaseModel {

    private static final long serialVersionUID = -2843490527876641257L;

    public int                fansNo           = 0;
    /**
     * Private; getUsername returns it in place of userId whenever it is neither null nor empty.
     */
    private String id;
    public int                 relationship;
    public String              distance;                 // 距离
    public String              lastLoginTime;            // 上次登入时间
    public int                 isLandlord;
    public int                score = 0;
    public String signature = "";
    public int personalRankInCircle = 0;
    
    public long                 bigintTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Mode 0 gives the fan number, points and rank line, mode 1 gives signature, and mode 2
     * combines distance and last login time; any other value gives an empty string.
     */
    public String getCircleMemberSecondString(int rankInCircle) {
        String secondString = "";
        switch (rankInCircle) {
            case 0:
                secondString = "粉丝号:  " + fansNo + "    本圈积分:  " + score +"    排名:  " + personalRankInCircle;
                break;
            case 1:
                secondString = signature;
                break;
            case 2:
                // When both values are empty, distance on the object itself is set to "", none of
                // the branches below match, and the result stays empty.
                if (TextUtils.isEmpty(distance) && TextUtils.isEmpty(lastLoginTime)) {
                    distance = "";
                }

                if (!TextUtils.isEmpty(distance) && TextUtils.isEmpty(lastLoginTime)) {
                    secondString = distance;
                } else if (TextUtils.isEmpty(distance) && !TextUtils.isEmpty(lastLoginTime)) {
                    secondString = lastLoginTime;
                } else if (!TextUtils.isEmpty(distance) && !TextUtils.isEmpty(lastLoginTime)) {
                    // For example, distance "1km" and lastLoginTime "2h" give "1km | 2h".
                    secondString = distance + " | " + lastLoginTime;
                }

                break;
        }

        return secondString;
    }

	@Override
    public String getUsername() {
        if (TextUtils.isEmpty(id))
            return userId;
        else
            return id;
    }

    @Override
    public int getIsFriend() {
        return relationship;
    }

}
