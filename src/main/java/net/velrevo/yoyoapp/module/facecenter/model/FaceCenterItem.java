/*
 * Response wrapper that carries a list of face items in data and a separate count in number. The
 * count is stored as given and is not checked against the list size.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.io.Serializable;
import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FaceCenterItem extends Response implements Serializable
{
	private static final long serialVersionUID = -6815648897945281753L;
	
    /**
     * 表情列表
     */
    private List<FaceItemModel> data;
    
    /**
     * 数量
     */
    private int number;
    
    public FaceCenterItem()
    {

    }
    
    public FaceCenterItem( List<FaceItemModel> data, int number )
    {
        this.data = data;
        this.number = number;
    }
    
    /**
     * Static accessor for the serialization id, not tied to any instance.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }
    
    public List<FaceItemModel> getData()
    {
        return data;
    }
    
    public int getNumber()
    {
        return number;
    }
    
    public void setData( List<FaceItemModel> data )
    {
        this.data = data;
    }
    
    public void setNumber( int number )
    {
        this.number = number;
    }
}
