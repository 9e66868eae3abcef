package net.velrevo.yoyoapp.util;

import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;

/** Requests of the circle send task: sensitive word check, circle creation and update. */
public class RequestHelper {

	public static void checkSensitiveContent(Map<String, String> params, ResponeHandler<?> handler) {
		YoYoClient.startRequestHadId(ApiUrls.judgeSensitive(), params, handler);
	}

	public static void createCircle(Map<String, String> params, ResponeHandler<?> handler) {
		YoYoClient.startRequestHadId(ApiUrls.addCircle(), params, handler);
	}

	public static void updateCircle(Map<String, String> params, ResponeHandler<?> handler) {
		YoYoClient.startRequestHadId(ApiUrls.updateCircleInfo(), params, handler);
	}
}
