package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Recruiting status of a circle creator and the number of applications.
 */
public class CircleCreatorAuthorityItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	private int recruitStatus;
	private int applyCount;

	public int getRecruitStatus() {
		return recruitStatus;
	}

	public int getApplyCount() {
		return applyCount;
	}
}
