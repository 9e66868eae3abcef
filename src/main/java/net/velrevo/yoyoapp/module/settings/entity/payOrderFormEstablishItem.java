/*
 * Serializable Response subclass wrapping a single String in data, supplied through the
 * constructor or setter, with a fixed serialVersionUID so stored instances keep deserializing into
 * this class.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class payOrderFormEstablishItem extends Response implements Serializable {
	private static final long serialVersionUID = -8126216432129065326L;
	private String data;
	public payOrderFormEstablishItem() {
		super();
	}
	public payOrderFormEstablishItem(String data) {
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
