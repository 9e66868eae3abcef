package net.velrevo.yoyoapp.module.friend.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

/**
 * 找回(重置)密码 reply: the code and msg only.
 */
public class FindPasswordResponse extends Response {

	private static final long serialVersionUID = 1L;
}
