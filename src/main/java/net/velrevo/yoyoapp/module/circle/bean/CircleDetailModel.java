/*
 * Full circle detail that extends the search-result model with counts, creator alias, creation
 * time and an info-update apply status. resetCircleDetail updates an existing instance in place
 * from a newer copy, and clear blanks its text and id fields.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.io.Serializable;

public class CircleDetailModel extends FindCircleByUserNameModel implements Serializable {

    private static final long serialVersionUID = -1598221304648844563L;

    public int                activityCount    = 0;
    public int                memberTeamCount  = 0;
    public int                managerTeamCount;
    public int                reportCount;
    public int                topicCount       = 0;
    public String             userAlias        = "";
    public long               createTime       = 0l;
    public int                circleInfoUpdateApplyStatus;
    public String             albumCount        = "0";
    public int                contentCount;
    /**
     * Computed as topicCount plus activityCount and ignores the contentCount field; for example, 3
     * topics and 2 activities give 5.
     */
    public int getContentCount(){
        return topicCount + activityCount;
    }
    
    /**
     * Copies field by field from newCircleDetailModel, which must be non-null. applyRoleTypes is
     * assigned by reference, so both objects share one list afterwards. applyRoleType,
     * silencedDays and contentCount are not copied.
     */
    public void resetCircleDetail(CircleDetailModel newCircleDetailModel){
        activityCount = newCircleDetailModel.activityCount;
        applyRoleTypes = newCircleDetailModel.applyRoleTypes;
        userAlias = newCircleDetailModel.userAlias;
        approveStatus = newCircleDetailModel.approveStatus;
        categoryId = newCircleDetailModel.categoryId;
        creatorName = newCircleDetailModel.creatorName;
        createTime = newCircleDetailModel.createTime;
        creatorId = newCircleDetailModel.creatorId;
        categoryNameOne = newCircleDetailModel.categoryNameOne;
        categoryNameTwo = newCircleDetailModel.categoryNameTwo;
        circleType = newCircleDetailModel.circleType;
        description = newCircleDetailModel.description;
        userFansNo = newCircleDetailModel.userFansNo;
        hostId = newCircleDetailModel.hostId;
        id = newCircleDetailModel.id;
        isFirst = newCircleDetailModel.isFirst;
        isSelectFlag = newCircleDetailModel.isSelectFlag;
        liveness = newCircleDetailModel.liveness;
        managerTeamCount = newCircleDetailModel.managerTeamCount;
        memberTeamCount = newCircleDetailModel.memberTeamCount;
        memberType = newCircleDetailModel.memberType;
        name = newCircleDetailModel.name;
        portraitUrl = newCircleDetailModel.portraitUrl;
        posterUrl = newCircleDetailModel.posterUrl;
        weekRank = newCircleDetailModel.weekRank;
        status = newCircleDetailModel.status;
        topicCount = newCircleDetailModel.topicCount;
        userIsBeInvited = newCircleDetailModel.userIsBeInvited;
        circleInfoUpdateApplyStatus = newCircleDetailModel.circleInfoUpdateApplyStatus;
        reportCount = newCircleDetailModel.reportCount;
        albumCount = newCircleDetailModel.albumCount;
    }

    /**
     * Sets the eight fields below to null in place of their empty-string defaults, so readers must
     * then handle null; counts and status keep their values.
     */
    public void clear() {
        name = null;
        description = null;
        portraitUrl = null;
        posterUrl = null;
        id = null;
        categoryId = null;
        categoryNameOne = null;
        categoryNameTwo = null;
    } 

    
    
}
