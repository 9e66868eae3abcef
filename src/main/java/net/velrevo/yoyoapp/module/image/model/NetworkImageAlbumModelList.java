/*
 * A Response subtype carrying a list of LocalImageInfoModelList groups in its albums field, read
 * and replaced through the getter and setter; the list stays null until set.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class NetworkImageAlbumModelList extends Response {
	private List<LocalImageInfoModelList> albums;

	public NetworkImageAlbumModelList() {
		super();
	}

	/**
	 * @return the albums
	 */
	public List<LocalImageInfoModelList> getAlbums() {
		return albums;
	}

	/**
	 * @param albums
	 *            the albums to set
	 */
	public void setAlbums(List<LocalImageInfoModelList> albums) {
		this.albums = albums;
	}

}
