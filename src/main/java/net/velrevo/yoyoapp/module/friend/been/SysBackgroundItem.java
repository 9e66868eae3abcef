/*
 * One background's full image address and thumbnail address. Only the full address has a setter;
 * the thumbnail comes from the reply.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

/**
 * 系统聊天背景: the image and its thumbnail.
 */
public class SysBackgroundItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String urlThm;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlThm() {
		return urlThm;
	}
}
