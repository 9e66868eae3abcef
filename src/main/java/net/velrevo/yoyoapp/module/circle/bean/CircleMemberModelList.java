/*
 * Response with three member lists (others, friends and followed), their counts and a bigintTime
 * value. getData and setData map to listOther, and concerCount and concernCount are two
 * independent fields.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleMemberModelList extends Response {

    private List<CircleMemberModel>    listOther;

    /**
     * Each list stays null until it is set.
     */
    private List<CircleMemberModel>    friendList;

    private List<CircleMemberModel>    concerList;

    public int              friendCount;
    public int              concerCount;
    public int              concernCount;
    public long             bigintTime;
    public String countType;
    
    public List<CircleMemberModel> getData() {
        return listOther;
    }

    public void setData(List<CircleMemberModel> data) {
        listOther = data;
    }
    
    public List<CircleMemberModel> getFriendList() {
        return friendList;
    }
    
    public void setFriendList(List<CircleMemberModel> data) {
        friendList = data;
    }
    
    public List<CircleMemberModel> getConcerList() {
        return concerList;
    }
    
    
    public void setConcerList(List<CircleMemberModel> data) {
        concerList = data;
    }
}
