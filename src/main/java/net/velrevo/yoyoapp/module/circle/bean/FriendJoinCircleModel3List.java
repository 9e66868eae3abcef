/*
 * Response payload carrying a list of FriendJoinCircleModel3 items in data, read and replaced as a
 * whole through its getter and setter.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FriendJoinCircleModel3List extends Response {
    
    private List<FriendJoinCircleModel3> data;
    
    public List<FriendJoinCircleModel3> getData() {
        return data;
    }
    
    public void setData(List<FriendJoinCircleModel3> data) {
        this.data = data;
    }
    
}
