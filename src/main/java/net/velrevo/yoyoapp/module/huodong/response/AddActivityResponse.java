package net.velrevo.yoyoapp.module.huodong.response;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply to the check before creating an event in a circle: the server time the create screen starts from.
 */
public class AddActivityResponse extends Response {

	private static final long serialVersionUID = 1L;

	private long systime;

	public long getSystime() {
		return systime;
	}
}
