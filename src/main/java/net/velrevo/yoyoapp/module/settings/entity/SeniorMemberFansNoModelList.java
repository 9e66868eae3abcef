/*
 * Wraps the reply for the circle list: the inherited Response fields carry the status, and data
 * holds one SeniorMemberFansNoModel per circle.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.util.List;
import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply of the fan number circle list.
 */
public class SeniorMemberFansNoModelList extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<SeniorMemberFansNoModel> data;

	public List<SeniorMemberFansNoModel> getData() {
		return data;
	}
}
