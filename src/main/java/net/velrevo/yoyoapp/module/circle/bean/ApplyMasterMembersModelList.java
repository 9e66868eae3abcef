/*
 * Response that wraps a list of ApplyMasterMembersModel entries in data; getData returns the same
 * reference that setData stored.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ApplyMasterMembersModelList extends Response {

    private List<ApplyMasterMembersModel> data;

    public List<ApplyMasterMembersModel> getData() {
        return data;
    }

    public void setData(List<ApplyMasterMembersModel> data) {
        this.data = data;
    }

}
