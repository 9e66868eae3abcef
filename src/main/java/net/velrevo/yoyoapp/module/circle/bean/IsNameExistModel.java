/*
 * Response subclass that declares no members of its own, so it carries only what Response
 * declares.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class IsNameExistModel extends Response {

}
