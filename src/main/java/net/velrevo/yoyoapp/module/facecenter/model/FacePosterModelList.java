/*
 * Response wrapper whose data field holds the list of carousel posters, read and written through a
 * plain getter and setter.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FacePosterModelList extends Response
{
    /**
     * 海报列表
     */
    private List<FacePosterModel> data;
    
    public List<FacePosterModel> getData()
    {
        return data;
    }

    public void setData( List<FacePosterModel> data )
    {
        this.data = data;
    }

   
}
