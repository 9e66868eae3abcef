/*
 * Base request holding cache flags and whether relogin may start (default true).
 */
package net.velrevo.yoyoapp.common.protocol.entity;

public class Request {
	public boolean isNeedCache;
	public boolean isNeedXmppConnect = true;
	public boolean isCacheData;
}
