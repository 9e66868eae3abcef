/*
 * Plain list holder for circle details; unlike the other list wrappers it does not extend
 * Response.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

public class CircleDetailModelList  {
    private List<CircleDetailModel>  data;

    public List<CircleDetailModel> getData() {
        return data;
    }

    public void setData(List<CircleDetailModel> data) {
        this.data = data;
    }

}
