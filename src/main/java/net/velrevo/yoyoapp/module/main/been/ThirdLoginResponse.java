/*
 * Reply carrying a username and password as public fields.
 */
package net.velrevo.yoyoapp.module.main.been;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class ThirdLoginResponse extends Response {

	public String password;
	public String username;

}
