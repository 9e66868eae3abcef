/*
 * Response for a circle's post list, carrying the circle's name, type and counters plus the
 * caller's role flags. Several getters read fields with other names: getHot reads rankCount,
 * getNumber reads discussionCount, getMember reads memberCount and getIsManager reads isAdmin.
 * getMemberType folds the two role flags into one code.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.util.YoYoEnum;

/**
 * 帖子返回列表model
 */
public class TopicPostResponse extends Response {
    private int isAdmin=0;//执行人是否为某个热聊的管理员 0：不是，1：是 
    private int silencedDays=0;//禁言天数
    private int discussionCount;  // 参与人次 
    private int memberCount;//  成员数
    private String circleId;//  热聊ID
    private String circleName ;//   热聊名称
    /**
     * Starts as the public circle type value until setCircleType changes it.
     */
    private int circleType=YoYoEnum.CircleType.PUBLIC.getValue();// 热聊类型
    private int rankCount;//   热度
    private int isMember=0;//  当前用户是否是此热聊的成员 0：不是，1：是
    private int isTopicMember=0 ;
    private List<TopicPost> postList;

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getCircleType() {
        return circleType;
    }

    /**
     * Returns postList itself; setData replaces the reference.
     */
    public List<TopicPost> getData() {
        return postList;
    }

    public int getHot() {
        return rankCount;
    }
    public int getIsManager() {
        return isAdmin;
    }


    public int getIsMember() {
        return isMember;
    }
    public int getIsTopicMember() {
        return isTopicMember;
    }

    public int getMember() {
        return memberCount;
    }

    /**
     * The admin flag wins over the member flag: isAdmin 1 gives 2 even when isMember is 0.
     * isMember 1 alone gives 1, and any other values give 0.
     */
    public int getMemberType() {
        int memberType = 0;
        if (getIsManager() == 1) {
            memberType = 2;
        } else if (getIsMember() == 1) {
            memberType = 1;
        } else {
            memberType = 0;
        }

        return memberType;
    }
    public int getNumber() {
        return discussionCount;
    }
    public int getSilencedDays() {
        return silencedDays;
    }
    public void setCircleId(String circleid) {
        this.circleId = circleid;
    }
    public void setCircleName(String circlename) {
        this.circleName = circlename;
    }
    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }
    public void setData(List<TopicPost> data) {
        this.postList = data;
    }

    public void setHot(int hot) {
        this.rankCount = hot;
    }

    public void setIsManager(int ismanager) {
        this.isAdmin = ismanager;
    }

    public void setIsMember(int ismember) {
        this.isMember = ismember;
    }

    public void setIsTopicMember(int ismember) {
        this.isTopicMember = ismember;
    }

    public void setMember(int member) {
        this.memberCount = member;
    }
    public void setNumber(int number) {
        this.discussionCount = number;
    }
    public void setSilencedDays(int silencedDays) {
        this.silencedDays = silencedDays;
    }

}
