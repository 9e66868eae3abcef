/*
 * A Response subtype carrying a list of AttachImageItem entries in its data field, read and
 * replaced through the getter and setter; the list stays null until set.
 */
package net.velrevo.yoyoapp.module.image.model;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public class AttachedImageModelList extends Response {
	private List<AttachImageItem> data;

	public AttachedImageModelList() {
		super();
	}

	/**
	 * @return the data
	 */
	public List<AttachImageItem> getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(List<AttachImageItem> data) {
		this.data = data;
	}

}
