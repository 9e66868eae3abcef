package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleMemberManageModelList extends Response  {
    /**
     * Stays null until setData is called.
     */
    private List<CircleMemberManageModel>  data;

    public List<CircleMemberManageModel> getData() {
        return data;
    }

    public void setData(List<CircleMemberManageModel> data) {
        this.data = data;
    }

}
