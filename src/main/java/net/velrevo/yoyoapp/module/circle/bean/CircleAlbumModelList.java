/*
 * Response that wraps the album item list in data; the accessors store and return the same list
 * reference.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class CircleAlbumModelList extends Response {
    private List<CircleAlbumModel> data;

    public List<CircleAlbumModel> getData() {
        return data;
    }

    public void setData(List<CircleAlbumModel> data) {
        this.data = data;
    }

}
