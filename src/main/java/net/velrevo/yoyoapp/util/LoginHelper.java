/*
 * Builds login requests for username/password logins and third-party logins, sends them through
 * YoYoClient to the login URL, and receives the reply in a LoginResponseHandler bound to this
 * helper. The handler's success path passes work to LoginSyncThread and then LoginNavigator, which
 * call onLoginSucceed, canProceed and onLoginFailed on the UI thread. Those three are hooks a
 * caller can override; by default they do nothing, allow navigation, and re-enable the handler's
 * toast. The Activity given at construction is used along that chain to start the next screen and
 * to run callbacks on its UI thread.
 */
package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.util.BaseClient.RequstObjTab;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.UpdateTokenUtil;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;

public class LoginHelper {
	
	/**
	 * Created with this helper, so every request sent by this instance reports back to the same
	 * callbacks.
	 */
	public ResponeHandler<LoginInfoResponse> handler = new LoginResponseHandler(this);

	Activity activity;
	/**
	 * Sent as randomKey only when it is non-empty; only the two-argument constructor sets it.
	 */
	private String randomKey;

	public LoginHelper(Activity activity) {
		this.activity=activity;
	}
	
	public LoginHelper(Activity activity,String randomKey) {
		this.activity=activity;
		this.randomKey=randomKey;
	}
	
	private void addTerminalInfo(HashMap<String, String> map){
		try {
			map.put("lastLoginVersion", String.valueOf(YoYoApplication.getInstance().getPackageManager()
					.getPackageInfo(YoYoApplication.getInstance().getPackageName(), 0).versionCode));
		} catch (Throwable th) {
		}
		String terminalId = null;
		String terminalIdType = null;
		// The terminal id falls back from the device id (type "2") to the MAC address (type "3");
		// if both are null, neither terminalId nor terminalIdType is sent.
		terminalId = DeviceUtils.getDeviceId();
		if (terminalId != null) {
			terminalIdType = "2";
		} else {
			terminalId = DeviceUtils.getMacAddress();
			if (terminalId != null) {
				terminalIdType = "3";
			} else {
				terminalId = null;
			}
		}
		if (terminalId != null) {
			map.put("terminalId", terminalId);
			map.put("terminalIdType", terminalIdType);
		}
		String terminalName = DeviceUtils.getManufacturer();
		if (terminalName != null) {
			map.put("terminalName", terminalName);
		}
		String terminalModel = DeviceUtils.getModel();
		if (terminalModel != null) {
			map.put("terminalModel", terminalModel);
		}
		map.put("terminalOSType", "android");
	}

	/**
	 * 用户名登录
	 * 
	 * @param originalName
	 * @param username
	 * @param plainPassword
	 * @param thirdPassword
	 */
	public RequstObjTab loginByUsername(String originalName,
			String username, String plainPassword, String thirdPassword) {
		
		return loginByUsernameWithCode(originalName, username, plainPassword, thirdPassword, 0);
	}

	/**
	 * 其他终端登录
	 * 
	 * @param originalName
	 * @param username
	 * @param plainPassword
	 * @param thirdPassword
	 * @param code -1则不传第三方代码
	 */
	public RequstObjTab loginByUsernameWithCode(String originalName,
			String username, String plainPassword, String thirdPassword,
			int code) {
		UpdateTokenUtil.setDatas(null, null, null);

		HashMap<String, String> map = new HashMap<String, String>();
		// -1 leaves the code out entirely. loginByUsername passes 0, so a plain login still sends
		// [thirdPartCode]=0, which the response handler parses back into the int it passes on
		// after login.
		if (code != -1) {
			map.put("[thirdPartCode]", String.valueOf(code));
		}
		map.put("[origninalName]", originalName);
		map.put("username", username);
		map.put("[passWordNoMD5]", plainPassword);
		map.put("password", thirdPassword);
		if (!TextUtils.isEmpty(randomKey)) {
			map.put("randomKey", randomKey);
		}
		try {
			addTerminalInfo(map);
		} catch (Throwable th) {
		}
		return YoYoClient.startRequest(ApiUrls.getLoginUrl(), map,
				handler);

	}
	
	/**
	 * 调用注册并登录接口实现第三方登录
	 * 
	 * @param originalName
	 * @param password
	 * @param thirdUserId
	 * @param thirdNickName
	 * @param thirdAvatarUrl
	 * @param thirdPartCode
	 * @param thirdGender
	 * @param token
	 */
	public RequstObjTab loginByThirdParty(String originalName, String password, String thirdUserId, String thirdNickName,
			String thirdAvatarUrl, String thirdPartCode, String thirdGender,String token) {

		UpdateTokenUtil.setDatas(null, null, null);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("[origninalName]", originalName);
		try {
			// username carries the Md5Digest.md5Hex value of the original name, while
			// [origninalName] keeps the raw value; if hashing throws, username falls back to the
			// raw name.
			originalName = Md5Digest.md5Hex(originalName);
		} catch (Exception e) {
		}
		map.put("username",originalName);
		map.put("password", password);
		map.put("[thirdUserId]", thirdUserId);
		map.put("[thirdNickName]", thirdNickName);
		map.put("[thirdAvatarUrl]", thirdAvatarUrl);
		map.put("[thirdPartCode]", thirdPartCode);
		map.put("[thirdGender]", thirdGender);
		map.put("[token]", token);
		try {
			addTerminalInfo(map);
		}catch (Throwable th) {
		}
		return YoYoClient.startRequest(ApiUrls.getLoginUrl(), map, handler);

	}
	
	/**
	 * 登录成功
	 * 注意：此方法也用于第三方登录 在回调里区分
	 * @param response
	 */
	public void onLoginSucceed(LoginInfoResponse response){
	}
	
	/**
	 * 登录完成 可以发起请求
	 */
	public boolean canProceed(){
		// Returning false stops LoginNavigator right after onLoginSucceed, so no screen is
		// started.
		return true;
	}
	
	/**
	 * 登录失败
	 * @param response
	 */
	public void onLoginFailed(LoginInfoResponse response){
		// Undoes the setCancelToast(true) made when a successful response arrives, so the
		// handler's toasts are allowed again.
		handler.setCancelToast(false);
	}

}
