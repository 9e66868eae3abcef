/*
 * Serializable Response subclass wrapping a single String in data, given through the constructor
 * or setter; the fixed serialVersionUID keeps serialized instances readable by this class.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class WebPageItem extends Response implements Serializable {
	private static final long serialVersionUID = 6808659101884134472L;
	private String data;
	public WebPageItem() {
		super();
	}
	public WebPageItem(String data) {
		super();
		this.data = data;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
}
