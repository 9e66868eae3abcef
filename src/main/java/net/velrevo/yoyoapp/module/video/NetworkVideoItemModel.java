/*
 * Serializable data for one network video result, filled from the list response and passed whole
 * as an intent extra when an item is picked. The adapter reads the public fields directly, while
 * the fragment uses the getters and setters to rewrite the URLs.
 */
package net.velrevo.yoyoapp.module.video;

import java.io.Serializable;

public class NetworkVideoItemModel implements Serializable{
	/**
	 * Kept fixed so serialized instances stay compatible across changes to the class while it is
	 * unchanged.
	 */
	private static final long serialVersionUID = 365507465074164040L;
	public String title;
	public String playurl;
	public String thumbpicurl;
	public long createtime;
	public long paycount;
	public String peroid;
	public String videoSource;
	
	public NetworkVideoItemModel() {
		super();
	}
	
	/**
	 * Leaves createtime and paycount at 0.
	 */
	public NetworkVideoItemModel(String title, String playurl,
			String thumbpicurl, String videoSource, String peroid) {
		super();
		this.title = title;
		this.playurl = playurl;
		this.thumbpicurl = thumbpicurl;
		this.videoSource = videoSource;
		this.peroid = peroid;
	}

	public String getPeroid() {
		return peroid;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getThumbpicurl() {
		return thumbpicurl;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoSource() {
		return videoSource;
	}

	public void setPeroid(String peroid) {
		this.peroid = peroid;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setThumbpicurl(String thumbpicurl) {
		this.thumbpicurl = thumbpicurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoSource(String videoSource) {
		this.videoSource = videoSource;
	}
}
