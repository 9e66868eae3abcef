/*
 * Holds one circle of a category list through read-only getters, and also serves as the whole
 * reply: the reply's data list holds instances of this same class, each with its own id, name,
 * portrait URL and isfire flag.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One circle of a category list (isfire 1 = hot); the reply holds the circles in data.
 */
public class RecruitCentralityCircleClassifyCircleListItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<RecruitCentralityCircleClassifyCircleListItem> data;
	private String id;
	private String name;
	private String portraitUrl;
	private int isfire;

	public List<RecruitCentralityCircleClassifyCircleListItem> getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public int getIsfire() {
		return isfire;
	}
}
