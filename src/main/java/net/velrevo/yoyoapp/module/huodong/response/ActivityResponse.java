package net.velrevo.yoyoapp.module.huodong.response;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * Reply to joining or following an event: only the code and msg of the envelope.
 */
public class ActivityResponse extends Response {

	private static final long serialVersionUID = 1L;
}
