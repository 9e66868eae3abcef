package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 印象标签: its id, name, icon and how many friends gave it.
 */
public class ImpressionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String iconUrl;
	private int count;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getCount() {
		return count;
	}
}
