/*
 * Response for a circle's main feed, holding the item list, separate activity and topic paging
 * values, and a manager flag. The last-index accessors read and write finalActivityTime and
 * finalTopicTime, which start at 0. The public activity* and topic* fields are separate values and
 * are not linked to those two.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleMainModelList extends Response {

    private List<CircleMainModel>    datalist;
    private long finalActivityTime = 0l;
    private long finalTopicTime = 0l;
    
    public int activityType;
    public long  activityTime;
    public int  activityRankCount;
    public int topicType;
    public long  topicTime;
    public int  topicRankCount;
    
    private int isManager = 0;
    
    public long getLastActivityIndex() {
        return finalActivityTime;
    }

    public void setLastActivityIndex(long finalActivityTime) {
        this.finalActivityTime = finalActivityTime;
    }
    
    public long getLastTopicIndex() {
        return finalTopicTime;
    }

    public void setLastTopicIndex(long finalTopicTime) {
        this.finalTopicTime = finalTopicTime;
    }    

    /**
     * Returns datalist, which getList and setList alone read and write.
     */
    public List<CircleMainModel> getList() {
        return datalist;
    }

    public void setList(List<CircleMainModel> list) {
        datalist = list;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }
}
