/*
 * Background thread that completes a successful login before any screen changes. For status 1 it
 * stores the server time, login credentials and login time, and checks that the stored current
 * user matches. It then fills local databases with rooms, friends, blocked and muted lists,
 * reminder settings and the circle list. Any failed save, name mismatch or exception posts
 * LoginFailureNotifier to the UI thread and ends the thread. When every step succeeds, or for any
 * other status, it posts LoginNavigator to the UI thread to open the next screen.
 */
package net.velrevo.yoyoapp.util;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.ChatSettingsDb;
import net.velrevo.yoyoapp.common.db.DbHelper;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.main.TimedEntry;
import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;
import net.velrevo.yoyoapp.module.main.been.LoginUserInfo;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.MessageReminder;

class LoginSyncThread extends Thread{
	final LoginResponseHandler handler;
	
	private final int status;
	private final LoginInfoResponse response;
	private final LoginUserInfo user;
	private final String password, originalName, userName, plainPassword,loginName;
	private final int thirdPartCode;
	
	private final FindCircleByUserNameModelList circleList;
	private final HashMap requestParams;
	
	LoginSyncThread(LoginResponseHandler handler,int status, LoginInfoResponse response, LoginUserInfo user, String password, String originalName, String userName,
			String plainPassword,int thirdPartCode,String loginName, FindCircleByUserNameModelList circleList, HashMap requestParams) {
		super();
		this.handler=handler;
		this.status = status;
		this.response = response;
		this.user = user;
		this.password = password;
		this.originalName = originalName;
		this.userName = userName;
		this.plainPassword = plainPassword;
		this.thirdPartCode=thirdPartCode;
		this.loginName=loginName;
		this.circleList = circleList;
		this.requestParams = requestParams;
	}
	
	private void errorCallBack(final LoginInfoResponse response){
		handler.helper.activity.runOnUiThread(new LoginFailureNotifier(this,response));
	}

	@Override
	public void run() {
		try {
			XmppUtils.updateToken(user.getToken());
			if (status == 1) {
				long systemCurrentTimeMillis = response
						.getSystemCurrentTimeMillis();
				AppPrefs.setServerTime(systemCurrentTimeMillis);
				// The server's randomKey is used when present; otherwise one is produced by
				// DesCipherUtils from the password and the original name.
				String randomKey = user.getRandomKey() == null ? DesCipherUtils
						.encrypt(password, originalName) : user.getRandomKey();
				
				boolean success = AppPrefs.saveLoginInfo(new TimedEntry(originalName, userName,
						plainPassword, password, randomKey,thirdPartCode,loginName));
						
				boolean modified = AppPrefs.saveLoginTime(systemCurrentTimeMillis);
				if (!success || !modified) {
					errorCallBack(response);
					return;
				}
				String username = AppPrefs.getCurrentUserName();
				// Reading the name back confirms that the saved login belongs to the user the
				// server returned; a null or different name is treated as failure.
				if (username == null || !username.equals(userName)) {
					errorCallBack(response);
					return;
				}
				MessageProcessingCenter.addRoomIds(response.getRoomNames());
				XmppUtils.doAfterHttpLoginSucceed();
				UserDbUtils.insert(XmppUtils.getCurrentUser());
				FriendDb.insertFriendList_fast(response.getUserFriendIds());

				// 屏蔽通知的好友
				FriendDb.updateBanFirends(response.banFriendUserIds);
				// 屏蔽通知的房间
				ChatRoomDbUtils.insertChatRoomByBanRoomIds(response.banRoomIds);
				// 免打扰
				ChatSettingsDb.updateNonNotifyIds(response.nonNotifyIds);

				long beginTime = user.beginTime, endTime = user.endTime;
				// A zero time means the server sent none, so quiet hours default to 23:00 through
				// 07:00.
				String begin = beginTime == 0L ? "23:00"
						: DateTimeUtils.formatTimeOfDay(beginTime);
				String end = endTime == 0L ? "07:00" : DateTimeUtils
						.formatTimeOfDay(endTime);

				// 后台控制消息免打扰
				int isDistract = user.isDistractionFree <= 0
						&& beginTime <= 0L && endTime <= 0L ? 1
						: user.isDistractionFree;
				DbHelper.updateMessageReminder(new MessageReminder(
						user.canPrompt,user.canRemind, 
						user.canVibration, isDistract, begin, end));
						
					// A null circle list writes no file and stores a circle count of 0.
					if(circleList!=null){
						AppFileUtils.writeObject(
								AppFileUtils.getUserCirclePath(userName),
								circleList);
						AppPrefs.setCircleCount(circleList.getCircleSize());

					}else{
						AppPrefs.setCircleCount(0);
					}
			}
			
			// Reached after all status-1 steps succeed, or directly for any other status; the next
			// screen is opened through runOnUiThread because it changes the UI.
			handler.helper.activity.runOnUiThread(new LoginNavigator(this, response, status, circleList, requestParams, userName, originalName,password,thirdPartCode));

		} catch (Exception e) {
			errorCallBack(response);
		}
	}

}
