/*
 * Response wrapper whose data field holds a list of face items, read and written through a plain
 * getter and setter.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FaceItemModelList extends Response
{
    /**
     * 表情列表
     */
    private List<FaceItemModel> data;
    
    public List<FaceItemModel> getData()
    {
        return data;
    }

    public void setData( List<FaceItemModel> data )
    {
        this.data = data;
    }

   
}
