/*
 * Handles a user-list response for interest-based friend finding. It keeps the "op" object of the
 * raw JSON and hands it to the base handler for parsing. On a non-empty result it opens the Cocos
 * interest screen with that JSON. Failure does nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.util.DebugLog;

import org.cocos2dx.cpp.CocosInterestActivity;
import org.json.JSONException;
import org.json.JSONObject;

class FindFriendInterestHandler extends UserListResponseHandler{
	final FindFriendActivity activity;
	private String interestJson;

	FindFriendInterestHandler(FindFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDispatchResponse(String json, Response t, Object userData) {
		// If the body has no "op" object, the exception is printed and the whole original JSON is
		// kept and parsed instead.
		try {
			JSONObject object = new JSONObject(json);
			json = object.getJSONObject("op").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.interestJson = json;
		super.onDispatchResponse(json, t, userData);
		// The loading hint is hidden once the base dispatch returns.
		LoadingHint.hideHint();
	}

	@Override
	public void onFailure(UserListResponse response, Object userData) {
	
	}

	@Override
	public void onSuccess(UserListResponse response, Object userData) {
		DebugLog.logDebug("osean", this.interestJson);
		if(response == null || response.getData() == null || response.getData().size() == 0) {
			return;
		}
		DebugLog.logDebug("osean", this.interestJson);
		// 处理兴趣
		CocosInterestActivity.Type = 2;
		CocosInterestActivity.JSON_DATA = this.interestJson;
		activity.startActivity(new Intent(activity.getContext(), CocosInterestActivity.class));
		return;
	}

	
};
