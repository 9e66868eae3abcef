/*
 * Describes one circle through getters only: its id, name, portrait URL and the id of its host.
 * The same type also serves as the whole reply, listing such circles in data alongside the
 * Response fields it inherits.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * One circle that recruits managers, with its host; the reply holds the circles in data.
 */
public class RecruitCentralityCircleInterfaceOneItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<RecruitCentralityCircleInterfaceOneItem> data;
	private String id;
	private String name;
	private String portraitUrl;
	private String hostId;

	public List<RecruitCentralityCircleInterfaceOneItem> getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public String getHostId() {
		return hostId;
	}
}
