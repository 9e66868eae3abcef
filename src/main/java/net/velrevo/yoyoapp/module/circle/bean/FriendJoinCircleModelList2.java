/*
 * Response payload carrying a FriendJoinCircleModel list in data, with a getter and setter that
 * pass the list reference straight through.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FriendJoinCircleModelList2 extends Response {

    private List<FriendJoinCircleModel> data;

    public List<FriendJoinCircleModel> getData() {
        return data;
    }

    public void setData(List<FriendJoinCircleModel> data) {
        this.data = data;
    }

}
