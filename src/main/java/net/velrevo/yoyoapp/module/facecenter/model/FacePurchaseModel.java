/*
 * Response carrying the purchase data of one face: id, status, name, normal and honor price, and
 * use limit. The values sit in private fields behind getters and setters.
 */
package net.velrevo.yoyoapp.module.facecenter.model;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class FacePurchaseModel extends Response implements Serializable
{

	private static final long serialVersionUID = 4973783761784199192L;

	/**
	 * Fills every field in one step; the price argument becomes normalPrice.
	 */
	public FacePurchaseModel(String id, int isOwned, String name, double price, double honorPrice, int useLimit)
    {
        super();
        this.id = id;
        this.isOwned = isOwned;
        this.name = name;
        this.normalPrice = price;
        this.honorPrice = honorPrice;
        this.useLimit = useLimit;
    }

    /**
     * Leaves every field at its default, null strings and zero numbers, until the setters run.
     */
    public FacePurchaseModel()
    {
        super();
    }

    /**
	 * 表情编号
	 */
	private String id;

    private int isOwned;// 表情状态
	
	/**
	 * 表情名称
	 */
	private String name;

	/**
	 * 表情普通价格
	 */
	private double normalPrice;
	
	/**
	 * 表情高级价格
	 */
	private double honorPrice;
	
	/**
	 * 使用限制
	 */
	private int useLimit;

	
	/**
	 * Static accessor for the serialization id, not tied to any instance.
	 */
	public static long getSerialversionuid() 
	{
		return serialVersionUID;
	}

	public double getHonorPrice() 
	{
		return honorPrice;
	}

	public String getId() 
	{
		return id;
	}

	public int getIsOwned() 
	{
        return isOwned;
	}

	public String getName() 
	{
		return name;
	}

	public double getNormalPrice() 
	{
		return normalPrice;
	}

	public int getUseLimit() 
	{
		return useLimit;
	}

	public void setHonorPrice(double honorPrice) 
	{
		this.honorPrice = honorPrice;
	}

	public void setId(String id) 
	{
		this.id = id;
	}

	public void setIsOwned(int isOwned) 
	{
        this.isOwned = isOwned;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public void setNormalPrice(double price) 
	{
		this.normalPrice = price;
	}

	public void setUseLimit(int use)
	{
		this.useLimit = use;
	}
	
	
}
