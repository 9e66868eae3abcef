package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Prices of the senior membership: lowest discount and group price, newest offer time and its type.
 */
public class SeniorMemberExpensesItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private double minDiscount;
	private double minGroup;
	private long maxCreateTime;
	private int specialType;

	public double getMinDiscount() {
		return minDiscount;
	}

	public double getMinGroup() {
		return minGroup;
	}

	public long getMaxCreateTime() {
		return maxCreateTime;
	}

	public int getSpecialType() {
		return specialType;
	}
}
