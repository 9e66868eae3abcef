/*
 * Runs the follow-up steps after login: after the HTTP login it registers room ids with the chat
 * packet listener, requests the blacklist, runs the XMPP-login steps and refreshes the token;
 * after the XMPP login it starts message receiving and resubmits any pending payment order saved
 * in preferences. Both entry points are synchronized on the class, so they do not overlap. The two
 * response handlers are static and shared by every request.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.BlacklistedResponse;
import net.velrevo.yoyoapp.module.settings.entity.payOrderFormEstablishItem;
import net.velrevo.yoyoapp.util.AppPrefs;

public class DoAfterLogin {
	
	private static String payNumber=null;
	 
	private static ResponeHandler<BlacklistedResponse> blacklistedHandler = new BlacklistResponseHandler();
	private static ResponeHandler<payOrderFormEstablishItem> handlerData = new PayOrderResponseHandler();
	
	/** 检测订单的回调 */
	public static void checkOrderFormStatus() {
		payNumber = AppPrefs.getUserString("payNumber");
		// Nothing is sent when no order number is stored; PayOrderResponseHandler sets it to null
		// on success.
		if (payNumber != null)
			requestData(payNumber);
	}
	
	public synchronized static void doAfterHttpLogin(){
		MessageProcessingCenter.putRoomIdsToChatPacketListener();
		requsetBlacklisted();
		doAfterXmppLogin();
		refreshToken();
	}
	
	private static void refreshToken() {
		// Sent with an empty request and no response handler.
		YoYoClient.startRequest(ApiUrls.getRefreshTokenUrl(), new Request(), true, null);
	}
	
	public synchronized static void doAfterXmppLogin(){
		MessageReceiveCenter.receiveMsg();
		checkOrderFormStatus();
	}
	
	
	/** 提交订单状态请求 */
	public static void requestData(String payNumber) {
		Map<String, String> requestObj1 = new HashMap<String, String>();
		requestObj1.put("orderNo", payNumber);
		requestObj1.put("payApproach", 1 + "");
		requestObj1.put("payCardNo", "0000 0000 0000 0000 0000");
		YoYoClient.startRequestHadId(ApiUrls.getPayOrderFormUrl(), requestObj1, handlerData);
	}
	
	
	/** 请求黑名单 */
	public static void requsetBlacklisted() {
		HashMap<String, String> requestObj = new HashMap<String, String>();
		YoYoClient.startRequestHadId(ApiUrls.getBlacklistedUrl(), requestObj, blacklistedHandler);
	}
}
