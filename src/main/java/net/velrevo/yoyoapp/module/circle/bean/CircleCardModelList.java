/*
 * Response that wraps a list of circle member cards in data; the accessors pass the list reference
 * through unchanged.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleCardModelList extends Response {

    private List<CircleCardModel> data;

    public List<CircleCardModel> getData() {
        return data;
    }

    public void setData(List<CircleCardModel> data) {
        this.data = data;
    }

}
