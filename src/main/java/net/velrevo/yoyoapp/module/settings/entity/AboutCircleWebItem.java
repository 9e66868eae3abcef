package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply to a verification-code request; only its code and msg are read.
 */
public class AboutCircleWebItem extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
}
