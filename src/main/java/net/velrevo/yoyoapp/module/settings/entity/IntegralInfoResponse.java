/*
 * Carries one page of IntegralInfoItem records in data; getData returns null when no list was set.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of a score record page.
 */
public class IntegralInfoResponse extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<IntegralInfoItem> data;

	public List<IntegralInfoItem> getData() {
		return data;
	}
}
