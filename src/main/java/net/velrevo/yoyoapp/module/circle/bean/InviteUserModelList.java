/*
 * Response payload carrying InviteUserModel entries in data; the getter returns the stored
 * reference, which is null until setData runs.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class InviteUserModelList extends Response {

    private List<InviteUserModel> data;

    public List<InviteUserModel> getData() {
        return data;
    }

    public void setData(List<InviteUserModel> data) {
        this.data = data;
    }
}
