/*
 * Response subclass whose only added payload is the integer data field.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import net.velrevo.yoyoapp.common.protocol.entity.Response;

public class SensitiveModel extends Response {

	public int data;
}
