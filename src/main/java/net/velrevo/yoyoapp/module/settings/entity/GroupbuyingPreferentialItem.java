/*
 * The type is used twice. As the reply, its data list is read; as each offer in that list, its id,
 * name, price, number and monthly are read.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One group-buying offer; the reply holds the offers in data.
 */
public class GroupbuyingPreferentialItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<GroupbuyingPreferentialItem> data;
	private String id;
	private String name;
	private double price;
	private int number;
	private String monthly;

	public List<GroupbuyingPreferentialItem> getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public int getNumber() {
		return number;
	}

	public String getMonthly() {
		return monthly;
	}
}
