package net.velrevo.yoyoapp.util;

import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.MainActivity;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;
import net.velrevo.yoyoapp.module.main.RegisterStep02Activity;
import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;

/**
 * Runs on the UI thread after LoginSyncThread finishes and decides which screen comes next. It
 * first calls LoginHelper.onLoginSucceed and stops if canProceed returns false. For status 1 it
 * opens MainActivity with the user's circle list and finishes the login activity. For any other
 * status it opens RegisterStep02Activity with the third-party details read back from the original
 * request parameters.
 */
class LoginNavigator implements Runnable{
	final LoginSyncThread owner;
	private final LoginInfoResponse response;
	private final int status;
	private final FindCircleByUserNameModelList circleList;
	private final HashMap requestParams;
	private final String userName,originalName,password;
	private final int thirdPartCode;
	
	LoginNavigator(LoginSyncThread owner,LoginInfoResponse response, int status,
			FindCircleByUserNameModelList circleList,
			HashMap requestParams,String userName,String originalName,String password,int thirdPartCode) {
		super();
		this.owner=owner;
		this.response = response;
		this.status = status;
		this.circleList = circleList;
		this.requestParams = requestParams;
		this.userName=userName;
		this.originalName=originalName;
		this.password=password;
		this.thirdPartCode=thirdPartCode;
	}


	@Override
	public void run() {
		owner.handler.helper.onLoginSucceed(response);
		if(!owner.handler.helper.canProceed())return;
		if (status == 1) {
			Intent intent = new Intent(owner.handler.helper.activity, MainActivity.class);
			intent.putExtra("circles", circleList);
			owner.handler.helper.activity.startActivity(intent);
			LoadingHint.hideHint();
			owner.handler.helper.activity.finish();
		} else {
			LoadingHint.hideHint();
			Intent intent = new Intent(owner.handler.helper.activity,
					RegisterStep02Activity.class);
			
			// These keys are filled only by LoginHelper.loginByThirdParty; after a username login
			// they are absent, and HashMap.get returns null for each of them.
			String thirdUserId = (String) requestParams
					.get("[thirdUserId]");
			String avatar = (String) requestParams
					.get("[thirdAvatarUrl]");
			String thirdGender = (String) requestParams
					.get("[thirdGender]");
			String thirdNickName = (String) requestParams
					.get("[thirdNickName]");

			String token = (String) requestParams
					.get("[token]");
			if(!TextUtils.isEmpty(avatar)){
				intent.putExtra("thirdAvatarUrl",avatar);
			}
			// userId takes the user name the server returned, and userName takes the original name
			// from the request.
			intent.putExtra("userId", userName);
			intent.putExtra("userName", originalName);
			intent.putExtra("thirdPassword", password);
			intent.putExtra("nickName", thirdNickName);
			// A gender that is null or not an integer makes Integer.valueOf throw, and the gender
			// extra is then left out; a value such as "01" is passed on as "1".
			try {
				intent.putExtra("gender", String.valueOf(Integer.valueOf(thirdGender)));
			} catch (Exception e) {
			}
			intent.putExtra("type", thirdPartCode);
			intent.putExtra("thirdPathToken", token);
			intent.putExtra("thirdUserId", thirdUserId);
			owner.handler.helper.activity.startActivity(intent);
			
		}		
		
	}
	
}
