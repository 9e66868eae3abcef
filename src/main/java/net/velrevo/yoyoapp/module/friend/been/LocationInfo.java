/*
 * Mutable serializable holder for two coordinates and an address; x and y stay 0.0 and address
 * stays null until set.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 位置消息: 经纬度和地址
 */
public class LocationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private double x;
	private double y;
	private String address;

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
