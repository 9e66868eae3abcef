/*
 * Serializable bean for one interest tag. id, name and iconUrl can only be read, and iconResId is
 * the only field with a setter, so a local icon can be attached after loading.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 兴趣标签: id, name, icon; iconResId is a local icon, 0 for none.
 */
public class InterestItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String iconUrl;
	private int iconResId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}
}
