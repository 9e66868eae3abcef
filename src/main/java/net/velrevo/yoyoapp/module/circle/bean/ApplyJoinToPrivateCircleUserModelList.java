/*
 * Response that carries the join requests for a private circle in data; getData returns the stored
 * list as is, which stays null until it is set.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ApplyJoinToPrivateCircleUserModelList extends Response {

    private List<ApplyJoinToPrivateCircleUserModel>    data;

    public List<ApplyJoinToPrivateCircleUserModel> getData() {
        return data;
    }

    public void setData(List<ApplyJoinToPrivateCircleUserModel> data) {
        this.data = data;
    }

}
