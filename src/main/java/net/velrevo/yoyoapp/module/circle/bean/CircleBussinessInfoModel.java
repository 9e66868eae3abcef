/*
 * Serializable response holding preformatted summary strings for one circle. Each getter returns
 * one of the *Str fields unchanged, and the getter names do not always match the field names.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleBussinessInfoModel extends Response implements Serializable {
    
    private static final long serialVersionUID = 8825283673699045370L;
    
    public String activityStr;
    public String memberStr;
    public String livenessStr;
    public String topicStr;
    public String weekRankStr;
    public String circleId;

    public String getActivity() {
        return activityStr;
    }

    /**
     * Returns memberStr; the class has no separate friends field.
     */
    public String getFriends() {
        return memberStr;
    }

    public String getLiveness() {
        return livenessStr;
    }

    public String getTopic() {
        return topicStr;
    }

    public String getWeekRank() {
        return weekRankStr;
    }

}
