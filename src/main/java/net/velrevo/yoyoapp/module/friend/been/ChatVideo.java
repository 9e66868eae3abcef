/*
 * Serializable video reference holding url, thumbnail thm and dur strings.
 */
package net.velrevo.yoyoapp.module.friend.been;

import java.io.Serializable;

import net.velrevo.yoyoapp.module.video.NetworkVideoItemModel;

public class ChatVideo implements Serializable {
	private static final long serialVersionUID = -5236720742414874652L;
	public String url;
	public String thm;
	public String dur;

	public ChatVideo() {
	}

	/**
	 * Copies playurl, thumbpicurl and peroid from the model; a null item throws
	 * NullPointerException.
	 */
	public ChatVideo(NetworkVideoItemModel item) {
		this.url = item.playurl;
		this.thm = item.thumbpicurl;
		this.dur = item.peroid;
	}
}
