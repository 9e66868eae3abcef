/*
 * Refreshes the server address list with a throttled request and applies the reply to the app's
 * endpoints. updateIP sends at most one request per Update_Offset_Time milliseconds, counted from
 * lastUpdateTime, while updateNoCheck sends at once and records the time. The request asks for its
 * reply to be cached under a name built from the servlet and the network subtype. The static
 * handler applies a reply only if the network subtype is unchanged since the request. On failure
 * it clears lastUpdateTime so the next updateIP goes through.
 */
package net.velrevo.yoyoapp.common.protocol.util;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.common.protocol.been.IpsResponse;
import net.velrevo.yoyoapp.module.friend.utils.MessageReceiveCenter;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.NetworkUtil;
import net.velrevo.yoyoapp.util.StringUtils;

public class UpdateIpUtil extends UpdateUtil {
	static long lastUpdateTime;

	public synchronized static void updateIP() {
		long nowTime = System.currentTimeMillis();
		long updateTime = nowTime - lastUpdateTime;
		// 更新时间间隔不能小于Update_Offset_Time
		if (updateTime < Update_Offset_Time) {
			return;
		}
		updateNoCheck();
	}

	public static void updateNoCheck() {
		lastUpdateTime = System.currentTimeMillis();
		if (DebugLog.DEBUG) {
			DebugLog.logDebug("updater","----------更新IP--------------");
		}
		HashMap<String, String> requestObj = new HashMap<String, String>();
		int networkSubtype = NetworkUtil.getNetworkSubtype();
		// The subtype sent here is read back in onSuccess to drop replies from a network that has
		// since changed.
		requestObj.put("[NetworkSubType]", networkSubtype + "");
		requestObj.put("[isNeedCache]", "1");
		requestObj.put(
				"versionNumber", 101 + "");
		String host = ApiUrls.getServerIpServlet();
		String getNoIPServlet = "";
		getNoIPServlet = YoYoClient.getNoIPServlet(host);
		String cacheFileName = getNoIPServlet + ","
				+ "NetworkSubType=" + networkSubtype;
		requestObj.put("[Token_key]", "ServerIp");
		requestObj.put("[Cache_File_Name]",
				cacheFileName);
		YoYoClient.requsetWithoutCheck(host, requestObj, handler);
	}

	private static ResponeHandler<IpsResponse> handler = new ResponeHandler<IpsResponse>() {

		@Override
		protected boolean isCancelToast() {
			return true;
		}

		@Override
		public void onFailure(IpsResponse response, Object requestObj) {
			// Overriding this form skips the default failure hooks and onFinish; clearing the time
			// lets the next updateIP run at once.
			lastUpdateTime = 0;
		}

		public void onSuccess(IpsResponse response, Object requestObj) {
			HashMap<String, String> mapRequstObj = getMapRequstObj(requestObj);
			// -2 stays when the stored subtype is missing or not a number, so such a reply is
			// ignored unless the current subtype is also -2.
			int networkSubtype = -2;
			try {
				networkSubtype = Integer.valueOf(mapRequstObj
						.get("[NetworkSubType]"));
			} catch (Exception e) {
			}
			if (response != null
					&& networkSubtype == NetworkUtil.getNetworkSubtype()) {
				// Cached replies still set the transfer settings but change no server address and
				// pull no messages.
				boolean isLiveReply = !isCacheData(requestObj);
				if (isLiveReply) {
					try {
						String imIp = response.im_ip;
						// im_ip holds host and port joined by StringUtils.SEPARATOR; a missing or
						// non-numeric port throws before any address is set.
						String[] split = imIp
								.split(StringUtils.SEPARATOR);
						String ipString = split[0];
						XmppUtils.updateIpPort(Integer
								.valueOf(split[1]));
						ApiUrls.setServerIps(response.itfs_ip, response.chat_ip,
								ipString);
					} catch (Exception e) {
					}
				}
				//设置多文件传输接口的信息
				HttpConfigurationUtil.setHttpDatas(response.getGroupMap(), response.block_size, response.thread_number);
				if (BaseActivity.isLoginInToAPP && isLiveReply) {
					//主动接收消息
					MessageReceiveCenter.receiveMsg();
				}
			}
			// Set even when the reply was ignored, so the throttle window applies again.
			lastUpdateTime = System.currentTimeMillis();
		}
	};
}
