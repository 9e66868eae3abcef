/*
 * Read-only data of an account binding reply: each field has a getter and no setter.
 */
package net.velrevo.yoyoapp.module.settings.entity;

import java.io.Serializable;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * The account bindings of the current user: Sina, Tencent and mobile (1 = bound) with their names.
 */
public class AccountSettingBean extends Response implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The flags are ints, not booleans, so callers compare them with 1. Fields never set read 0,
	 * and the names and mobile read null.
	 */
	private int bindSina;
	private int bindTencent;
	private int isMobileIdentifieds;
	private String sinaUsername;
	private String tencentUsername;
	private String mobile;

	public int getBindSina() {
		return bindSina;
	}

	public int getBindTencent() {
		return bindTencent;
	}

	public int getIsMobileIdentifieds() {
		return isMobileIdentifieds;
	}

	public String getSinaUsername() {
		return sinaUsername;
	}

	public String getTencentUsername() {
		return tencentUsername;
	}

	public String getMobile() {
		return mobile;
	}
}
