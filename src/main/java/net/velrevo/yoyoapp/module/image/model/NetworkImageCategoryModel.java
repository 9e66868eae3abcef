/*
 * Serializable category with name, code and currentTab; the two-argument constructor fills name
 * and currentTab and leaves code null.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.io.Serializable;

public class NetworkImageCategoryModel implements Serializable {

	private static final long serialVersionUID = -2564571735359917683L;
	public NetworkImageCategoryModel() {
		super();
	}
	
	public NetworkImageCategoryModel(String name, int currentTab) {
		super();
		this.name = name;
		this.currentTab = currentTab;
	}

	public String name;
	public String code;
	public int currentTab;
}
