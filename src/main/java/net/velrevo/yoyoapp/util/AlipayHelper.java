package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay payment SDK, which this build does not have: no payment can be made, so
 * every order is answered as unpaid (message 0 to the caller's handler; 1 would mean paid), with
 * Alipay's "system error" result.
 */
public class AlipayHelper {

	public static final String UNPAID_RESULT = "resultStatus={4000};memo={支付服务不可用};result={}";

	public static void pay(String subject, String body, String price, String orderId, Activity activity,
			Handler handler) {
		if (handler != null) {
			Message msg = handler.obtainMessage(0, UNPAID_RESULT);
			handler.sendMessage(msg);
		}
	}
}
