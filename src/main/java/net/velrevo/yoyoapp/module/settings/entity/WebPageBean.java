/*
 * Response subclass holding a list of WebPageItem entries in data; the setter stores and the
 * getter returns the same list reference.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class WebPageBean extends Response{
	private List<WebPageItem> data;

	public List<WebPageItem> getData() {
		return data;
	}

	public void setData(List<WebPageItem> data) {
		this.data = data;
	}

}
