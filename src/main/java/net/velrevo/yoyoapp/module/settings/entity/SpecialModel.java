/*
 * Holds one special membership package with getters only. It is not a Response itself but an
 * element of the data list in SpecialModelList.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

/**
 * A special membership package: price, months and poster.
 */
public class SpecialModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private double fee;
	private int validMonth;
	private String posterUrl;

	public String getId() {
		return id;
	}

	public double getFee() {
		return fee;
	}

	public int getValidMonth() {
		return validMonth;
	}

	public String getPosterUrl() {
		return posterUrl;
	}
}
