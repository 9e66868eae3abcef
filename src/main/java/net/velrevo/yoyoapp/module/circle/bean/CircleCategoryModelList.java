/*
 * Response that wraps the category list in data; getData returns exactly what setData stored.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleCategoryModelList extends Response {

    private List<CircleCategoryModel>    data;

    public List<CircleCategoryModel> getData() {
        return data;
    }

    public void setData(List<CircleCategoryModel> data) {
        this.data = data;
    }

}
