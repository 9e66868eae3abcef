/*
 * Serializable image reference that keeps url and thm strings plus a location-image flag. The
 * fields are public, so callers can skip the setters.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

public class ChatImage implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url;
	public String thm;

	/**
	 * Set only by the boolean constructor or setLocationImage; this class has no getter for it, so
	 * readers use the field directly.
	 */
	public boolean _isLocationImage;

	public ChatImage() {

	}

	public ChatImage(String url, String thm) {
		this.url = url;
		this.thm = thm;
	}

	/**
	 * Leaves url and thm null.
	 */
	public ChatImage(boolean isLocationImage) {
		this._isLocationImage = isLocationImage;
	}

	public String getThm() {
		return thm;
	}

	public String getUrl() {
		return url;
	}

	public void setLocationImage(boolean isLocationImage) {
		this._isLocationImage = isLocationImage;
	}

	public void setThm(String thm) {
		this.thm = thm;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
