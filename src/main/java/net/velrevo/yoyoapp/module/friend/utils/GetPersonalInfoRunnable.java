/*
 * Delivers a user's personal info to a ResponeHandler on the UI thread: start posts this runnable
 * with an optional cached UserItem, and run either requests the info for userName through
 * ContactActionUtil or passes the cached item straight to onSuccess.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.app.Activity;

import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.module.friend.been.UserItem;

public class GetPersonalInfoRunnable implements Runnable{
	
	private Activity activity; 
	private ResponeHandler<UserItem> handler;
	private String userName;
	private UserItem userItem;
	
	
	public GetPersonalInfoRunnable(Activity activity, String userName,
			ResponeHandler<UserItem> handler) {
		super();
		this.handler = handler;
		this.activity = activity;
		this.userName =userName;
	}

	@Override
	public void run() {
		if(userItem == null){
			ContactActionUtil.requestPersonalInfo(userName,handler);
		}else{
			handler.onSuccess(userItem, null);
		}
		
	}
	
	public void start(UserItem item){
		this.userItem = item;
		activity.runOnUiThread(this);
	}
	

}
