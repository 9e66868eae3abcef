/*
 * Renews the login token by posting stored credentials, at most once per Update_Offset_Time, and
 * acts on the server's answer. Credentials come from setDatas or, when any of them is null, from
 * the saved login info in AppPrefs, whose key is decrypted first. With no full set of credentials,
 * no request is sent and lastUpdateTime goes back to 0. The handler passes a new token to
 * XmppUtils. On a refusal with code 0, it logs out or exits, unless the message is the
 * incomplete-parameters text or opCode is -3.
 */
package net.velrevo.yoyoapp.common.protocol.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.util.CipherUtil;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.been.TokenResponse;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.DebugLog;

public class UpdateTokenUtil extends UpdateUtil {
	static long lastUpdateTime;
	private static String username;
	private static String password;
	private static String randomKey;
	static String canshubuwanzheng = "参数不完整";

	public static void setDatas(String username, String password, String randomKey) {
		UpdateTokenUtil.username = username;
		UpdateTokenUtil.password = password;
		UpdateTokenUtil.randomKey = randomKey;
	}

	public synchronized static  void updateToken() {
		long nowTime = System.currentTimeMillis();
		long updateTime = nowTime - lastUpdateTime;
		// 更新时间间隔不能小于Update_Offset_Time
		if (updateTime < Update_Offset_Time) {
			return;
		}
		// Set before the request, so repeated calls within the window return early even while the
		// request is still pending.
		lastUpdateTime = System.currentTimeMillis();
		if (DebugLog.DEBUG) {
			DebugLog.logDebug("updater","----------更新token---------------");
		}
		Map<String, String> requestMap = new HashMap<String, String>();

		if (username == null || password == null || randomKey == null) {
			TimedEntry entry = AppPrefs.getLoginInfo();
			if (entry == null || TextUtils.isEmpty(entry.getKey())) {

			} else {
				String entryKey = entry.getKey();
				try {
					entryKey = CipherUtil.decrypt(entryKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String entryPwd = entry.getLabel();
				username = entryKey;
				password = entryPwd;
				randomKey = entry.summary;
			}
		}
		if (username != null
				&& password != null && randomKey != null) {
			requestMap.put("username", username);
			requestMap.put("password", password);
			requestMap.put("randomKey", randomKey);
			String url = ApiUrls.getUpdateTokenServlet() + "/"+ XmppUtils.getRequsetJid();
			YoYoClient.startRequest(url, requestMap,handler);   
		}else{
			lastUpdateTime=0;
		}
	}

	private static ResponeHandler<TokenResponse> handler = new ResponeHandler<TokenResponse>() {

		@Override
		protected boolean isCancelToast() {
			return true;
		}

		@Override
		public void onFailure(TokenResponse response, Object requestObj) {
			try {
				if (response!=null) {
					if (response.getCode()==0
							&&response.getMsg()!=null&&!TextUtils.isEmpty(response.getMsg())) {
						if (canshubuwanzheng.equals(response.getMsg())) {
							
						}else if (response.opCode != -3) {
							// A logged-in user is notified with the server's message and logged
							// out; otherwise the app exits through XmppUtils.exit(false).
							if (BaseActivity.isLoginInToAPP) {
								YoYoApplication.getInstance().notifyTokenInvalid(
										response.getMsg());
								//退出登录
								XmppUtils.loginOut();
							} else {
								XmppUtils.exit(false);
							}
						}
					}
				}
			} catch (Throwable e) {
			}
			// Runs after every failure, so the next updateToken call is not throttled.
			lastUpdateTime = 0;
		}

		public void onSuccess(TokenResponse response, Object requestObj) {
			if (response != null) {
				String token = response.getToken();
				XmppUtils.updateToken(token);
			} else {
				// A null reply also clears the time, while a real token keeps the window in force.
				lastUpdateTime = 0;
			}
		}
	};
}
