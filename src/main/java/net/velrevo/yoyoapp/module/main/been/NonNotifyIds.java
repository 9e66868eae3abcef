/*
 * Pairs an id with an int type; LoginInfoResponse holds an array of these.
 */
package net.velrevo.yoyoapp.module.main.been;

public class NonNotifyIds {
	public String id;
	public int type;
}
