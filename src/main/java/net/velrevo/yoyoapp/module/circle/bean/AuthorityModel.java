/*
 * Response carrying a title and a circle id.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class AuthorityModel extends Response {

    public String  title;
    public String  circleId;
}
