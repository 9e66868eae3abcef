/*
 * Response payload carrying InviteJoinPrivateCircleModel entries in data; the getter and setter
 * pass the list reference through, and it is null until set.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class InviteJoinPrivateCircleModelList extends Response {

    private List<InviteJoinPrivateCircleModel> data;

    public List<InviteJoinPrivateCircleModel> getData() {
        return data;
    }

    public void setData(List<InviteJoinPrivateCircleModel> data) {
        this.data = data;
    }

}
