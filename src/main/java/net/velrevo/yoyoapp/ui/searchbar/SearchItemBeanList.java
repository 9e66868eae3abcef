/*
 * Holds the list of suggestion items from a search reply, alongside the fields inherited from
 * Response.
 */
package net.velrevo.yoyoapp.ui.searchbar;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

import java.util.List;

/** The server's reply of search suggestions. */
public class SearchItemBeanList extends Response {

	/**
	 * Null until set.
	 */
	private List<SearchItemBean> data;

	public List<SearchItemBean> getData() {
		return data;
	}

	public void setData(List<SearchItemBean> data) {
		this.data = data;
	}
}
