// Plain stand-in for the Sina Weibo SDK 2.x (a sign-in and share service, not reachable here):
// a failure of the service.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
