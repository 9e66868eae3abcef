package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Same shape as FriendJoinCircleModel3List: a response carrying a data list of
 * FriendJoinCircleModel3.
 */
public class FrinedJoinCircleModel3List extends Response{

    private List<FriendJoinCircleModel3> data;

    public List<FriendJoinCircleModel3> getData() {
        return data;
    }

    public void setData(List<FriendJoinCircleModel3> data) {
        this.data = data;
    }
    
    
}
