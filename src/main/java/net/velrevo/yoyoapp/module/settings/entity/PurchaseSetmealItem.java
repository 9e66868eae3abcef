package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * A membership package to buy: its id and price.
 */
public class PurchaseSetmealItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private double price;

	public String getId() {
		return id;
	}

	public double getPrice() {
		return price;
	}
}
