/*
 * Holds one topic post: counters, flags, time values, circle info, its comments and score list,
 * and client-side fields for resending and layout. The has checks either combine a counter with a
 * non-empty list, or inspect getContent from BaseTopicModel for images and video. setCommentList
 * and setScoreList keep the first list object they receive and copy later contents into it. Anyone
 * holding the list returned by the getter therefore sees the updates.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.send.sendsystem.bean.SSTM_SaveSetBean;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.SelectedItem;
import net.velrevo.yoyoapp.util.StringUtils;

/**
 * 帖子model
 */
public class TopicPost extends BaseTopicModel {
    private static final long serialVersionUID = 1404140847408712545L;

    private List<TopicComment> postCommentList;
    private int floorIndex = 0; // 帖子楼层数
    private int commentCount; // 评论个数
    private int evaluateCount = 0; // 赞的个数

    private long bigintTime;
    private String friendlyTime;
    private String subject;
    private String postType;
    private int isOnTop = 0; // 是否置顶
    private int isFire = 0; // 是否加精
    private int memberType; // 自己在此条帖子所属热聊中的身份 0游客 1成员 2管理员
    private String circleId; // 热聊ID
    private int isModified = 0;

    private int isTopicCreator = 0;

    private int circleType; // 公开私密

    private List<Score> scoreList;

    private int isSupport;

    public int isDatabaseData = 0;

    // 是否正在重发
    public boolean isResending = false;

    private String location = "";

    /**
     * Marked transient, so Java serialization skips it and it reads back as 0.
     */
    public transient int viewHeight = 0;
    public int module;
    public SSTM_SaveSetBean bean;
    public ArrayList<SelectedItem> members;
    public RecommendInfo recommendInfo;

    /**
     * String form of bigintTime; getBigintTimeLong returns the raw number.
     */
    public String getBigintTime() {
        return String.valueOf(bigintTime);
    }

    public long getBigintTimeLong() {
        return bigintTime;
    }

    public String getCircleId() {
        return circleId;
    }

    public List<TopicComment> getCommentList() {
        return postCommentList;
    }

    public int getCommentcount() {
        return commentCount;
    }

    public int getEvaluatecount() {
        return evaluateCount;
    }

    public int getFloorindex() {
        return floorIndex;
    }

    public String getFriendlyTime() {
        return friendlyTime;
    }

    public int getIsFire() {
        return isFire;
    }

    public int getIsOnTop() {
        return isOnTop;
    }

    /**
     * Returns circleType, the value setIsPublic stores.
     */
    public int getIsPublic() {
        return circleType;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public int getIsTopicCreator() {
        return isTopicCreator;
    }

    /**
     * True only when the count is non-zero and the list holds at least one comment; a count alone
     * or a list alone is not enough.
     */
    public boolean hasComments() {
        return commentCount != 0 && postCommentList != null && postCommentList.size() > 0;
    }

    public boolean hasImages() {
        return getContent() != null && getContent().pic != null && getContent().pic.size() > 0;
    }

    /**
     * Checks each picture's thumbnail and full URL with StringUtils.isLocal and returns true at
     * the first local one; returns false when there are no pictures.
     */
    public boolean hasLocalImages() {
        if (!hasImages())
            return false;
        int size = getContent().pic.size();
        for (int i = 0; i < size; i++) {
            if (StringUtils.isLocal(getContent().pic.get(i).thm)
                    || StringUtils.isLocal(getContent().pic.get(i).url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same rule as hasComments, using evaluateCount and scoreList.
     */
    public boolean hasLove() {
        return evaluateCount != 0 && scoreList != null && scoreList.size() > 0;
    }

    @Override
    public boolean hasVideo() {
        return getContent() != null && getContent().vdo != null;
    }

    public int getIsmodified() {
        return this.isModified;
    }

    public void setIsmodified(int isModified) {
        this.isModified = isModified;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getPostType() {
        return postType;
    }

    public List<Score> getScoreList() {
        return scoreList;
    }

    public String getSubject() {
        return subject;
    }

    public int isTopicCreator() {
        return isTopicCreator;
    }

    public void setBigintTime(long bigintTime) {
        this.bigintTime = bigintTime;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * If the same list object is passed, nothing changes. With no list yet, the given one is
     * adopted as is. Otherwise the held list is cleared and refilled, so passing null empties it
     * rather than replacing it.
     */
    public void setCommentList(List<TopicComment> postCommentList) {
        if (this.postCommentList != postCommentList) {
            if (this.postCommentList == null) {
                this.postCommentList = postCommentList;
            } else {
                this.postCommentList.clear();
                if (postCommentList != null)
                    this.postCommentList.addAll(postCommentList);
            }
        }
    }

    public void setCommentcount(int commentcount) {
        this.commentCount = commentcount;
    }

    public void setEvaluatecount(int evaluatecount) {
        this.evaluateCount = evaluatecount;
    }

    public void setFloorindex(int floorindex) {
        this.floorIndex = floorindex;
    }

    public void setFriendlyTime(String friendlyTime) {
        this.friendlyTime = friendlyTime;
    }

    public void setIsFire(int isFire) {
        this.isFire = isFire;
    }

    public void setIsOnTop(int isOnTop) {
        this.isOnTop = isOnTop;
    }

    public void setIsPublic(int isPublic) {
        this.circleType = isPublic;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public void setIsTopicCreator(int isTopicCreator) {
        this.isTopicCreator = isTopicCreator;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Keeps the first list it receives and refills that same object on later calls, as
     * setCommentList does.
     */
    public void setScoreList(List<Score> scoreList) {
        if (this.scoreList != scoreList) {
            if (this.scoreList == null) { // 第一次没有初始化该信息
                this.scoreList = scoreList;
            } else {
                this.scoreList.clear();
                this.scoreList.addAll(scoreList);
            }
        }
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Location info inside content takes precedence over the stored field, which starts as an
     * empty string.
     */
    public String getLocation() {
        if (getContent() != null && getContent().loc != null) {
            return getContent().loc.info;
        }
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
