/*
 * Receives the login reply for a LoginHelper. Failures, and replies with no user, go straight to
 * onLoginFailed. A reply with a user is set as the current XMPP user, setCancelToast(true) is
 * called, the original request parameters are read back, and a LoginSyncThread is started to
 * finish the login away from the calling thread.
 */
package net.velrevo.yoyoapp.util;

import java.util.HashMap;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.circle.bean.FindCircleByUserNameModelList;
import net.velrevo.yoyoapp.module.main.been.LoginInfoResponse;
import net.velrevo.yoyoapp.module.main.been.LoginUserInfo;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

class LoginResponseHandler extends ResponeHandler<LoginInfoResponse> {
	final LoginHelper helper;

	LoginResponseHandler(LoginHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	protected boolean isToastShowAtTop() {
		return true;
	}
	

	public void handleLoginSuccess(LoginInfoResponse response, Object tag) {
		if(response == null){
			helper.onLoginFailed(response);
			return;
		}
		final LoginUserInfo user = response.getUser();
		if(user == null){
			helper.onLoginFailed(response);
			return;
		}
		final String username = user.getUsername();
		XmppUtils.setCurrentUserName(username);
		XmppUtils.setCurrentUser(user);
		setCancelToast(true);
		 final int status = user.getStatus();
		 // getMapRequstObj turns the tag back into the request map that LoginHelper sent, so the
		 // keys read below are the same keys it wrote.
		 final HashMap requestParams = getMapRequstObj(tag);
         // loginName is the name sent in the request, while username above is the name the server
         // returned; both are passed on.
         final String loginName = (String) requestParams .get("username");
         final String originalName = (String) requestParams .get("[origninalName]");
         final String password = (String) requestParams .get("password");
         final String plainPassword = (String)requestParams .get("[passWordNoMD5]");
         // Stays 0 when [thirdPartCode] is absent (a request made with code -1) or is not a
         // number.
         int thirdPartCode=0;
         try {
        	 String thirdPartCodeText = (String)requestParams.get("[thirdPartCode]");
			if(thirdPartCodeText!=null)thirdPartCode =Integer.valueOf(thirdPartCodeText);
		}catch (Exception e) {
		}
        final FindCircleByUserNameModelList circleList =response.getUserCircleList();
        
        new LoginSyncThread(this,status,response,user,password,originalName,username,plainPassword,thirdPartCode,loginName,circleList,requestParams).start();
        
	}

	
	public void handleLoginFailure(LoginInfoResponse response, Object tag) {
		helper.onLoginFailed(response);
		
	}


	@Override
	public void onFailure(LoginInfoResponse response, Object tag) {
		handleLoginFailure(response, tag);
	}

	@Override
	public void onSuccess(LoginInfoResponse response, Object tag) {
		handleLoginSuccess(response, tag);
	}

}
