package net.velrevo.yoyoapp.util;

import java.util.Map;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;

/** Requests of the circle list adapters. */
public class RequestUtil {

	// the circle's activity state, asked before leaving a circle
	public static void requestJoined(Map<String, String> params, ResponeHandler<?> handler) {
		ApiRequests.getActivityStatusByCircle(params, handler);
	}
}
