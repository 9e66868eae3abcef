/*
 * Place with coordinates kept as strings, plus a city name in info and an address. The double
 * setters and getters convert between numbers and those strings.
 */
package net.velrevo.yoyoapp.module.topic.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Location implements Serializable {
	private static final long serialVersionUID = -9157922955383586277L;
	public String X = "";
	public String Y = "";
	public String info = "";
	public String address = "";

	public double getX() {
		// An empty X or the literal text null gives 0.0; any other non-numeric text makes
		// Double.valueOf throw NumberFormatException.
		return (TextUtils.isEmpty(this.X)) || ("null".equals(this.X)) ? 0.0D
				: Double.valueOf(this.X).doubleValue();
	}

	public double getY() {
		return (TextUtils.isEmpty(this.Y)) || ("null".equals(this.Y)) ? 0.0D
				: Double.valueOf(this.Y).doubleValue();
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String info) {
		this.info = info;
	}

	public void setX(double x) {
		// Stores the number's string form, so 12.5 becomes 12.5 as text, which getX parses back.
		this.X = (x + "");
	}

	public void setY(double y) {
		this.Y = (y + "");
	}
}
