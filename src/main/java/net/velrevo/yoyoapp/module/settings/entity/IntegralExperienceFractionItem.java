/*
 * The type nests a list of itself in data. The outer object is the reply, and each entry is one
 * ranking row with avatar, fan number, name and experience score.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One row of the experience score ranking; the reply holds the rows in data.
 */
public class IntegralExperienceFractionItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<IntegralExperienceFractionItem> data;
	private String portraitUrl;
	private int fansNo;
	private String name;
	private int experienceScore;

	public List<IntegralExperienceFractionItem> getData() {
		return data;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public int getFansNo() {
		return fansNo;
	}

	public String getName() {
		return name;
	}

	public int getExperienceScore() {
		return experienceScore;
	}
}
