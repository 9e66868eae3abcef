/*
 * Runs a Cocos scene that lists users for interest tests, and lets the user filter that list from
 * a menu dialog. The native side reads the list JSON through getFriendJson. A filter choice or
 * resetSceneAndTestUsers sends a request through one static handler. That handler keeps the "op"
 * part of the reply and, when the reply holds data, closes the scene. go() then opens a new
 * instance of this activity. When the scene picks a user, goToUserTestActivity stores that user
 * and closes the scene, so go() opens TestActivity instead. Filter, JSON and pending state are
 * static, so they carry over to the new instance.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.activity.TestActivity;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosInterestActivity extends CocosActivity {
	/**
	 * -1 means no filter. Menu position 0 maps to 1 and position 1 maps to 0.
	 */
	static int searchType = -1;
	private static Map<String, String> requestObj = null;
	public static String JSON_DATA = "";
	static boolean reloadPending = false;
	static Intent intent = null;
	/**
	 * This is a static handler shared by every instance. It acts only while reloadPending is set
	 * by a request.
	 */
	private static UserListResponseHandler handler = new UserListResponseHandler() {
		// The "op" text of the latest reply. It is saved before the base class parses the reply,
		// so onSuccess can publish it.
		private String content;

		@Override
		public void onSuccess(UserListResponse response, Object tag) {
			super.onSuccess(response, tag);
			// A reply with no data leaves reloadPending set and the scene open.
			if (response != null && response.getData() != null
					&& response.getData().size() != 0) {
				if (reloadPending) {
					intent = new Intent(instance, CocosInterestActivity.class);
					JSON_DATA = content;
					closeCocosScene();
				}
			}
		}

		@Override
		public void onDispatchResponse(String res, Response out, Object tag) {
			try {
				JSONObject jsonObject = new JSONObject(res);
				// A reply that is not JSON, or that lacks "op", is printed and passed on
				// unchanged.
				res = jsonObject.getJSONObject("op").toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			content = res;

			super.onDispatchResponse(content, out, tag);
		}

		@Override
		public void onFailure(UserListResponse response, Object tag) {
		}
	};

	String[] menus;
	String all = "全部";
	ChoiceDialog2 dialog;

	public static String getFriendJson() {
		hideLoadingView();
		return JSON_DATA;
	}

	public static native int pushFriendJson(String json);

	/**
	 * The request map is reused, and only its searchType entry is overwritten.
	 */
	final void requsetInteretUser() {
		if (requestObj == null) {
			requestObj = new HashMap<String, String>();
		}
		reloadPending = true;
		requestObj.put("searchType", String.valueOf(searchType));
		YoYoClient.startRequestHadId(ApiUrls.interestUsersUrl(), requestObj, handler);
	}

	static UserItem userItem;

	public static void goToUserTestActivity(String uid, String userName,
			String imgUrl, int sex, boolean isBirthday) {
		userItem = new UserItem();
		userItem.setUsername(uid);
		userItem.setNickname(userName);
		userItem.setPortraitUrl(imgUrl);
		userItem.setGender(sex);
		// "1" marks that the user has a birthday; otherwise the birthday is null.
		userItem.setBirthday(isBirthday ? "1" : null);
		closeCocosScene();
	}

	/**
	 * Replaces the request map, so only the given searchType is sent.
	 */
	public static void resetSceneAndTestUsers(int type) {
		reloadPending = true;
		requestObj = new HashMap<String, String>();
		requestObj.put("searchType", type + "");
		YoYoClient.startRequestHadId(ApiUrls.interestUsersUrl(), requestObj, handler);
	}

	@Override
	public void go() {
		super.go();

		// A pending reload takes priority over a pending user. The filter and dialog are reset
		// only when no reload starts, so a reloaded scene keeps its filter.
		if (reloadPending && instance != null && intent != null) {
			instance.startActivity(intent);
			reloadPending = false;
			intent = null;
		} else {
			if (userItem != null && instance != null) {
				Intent intent = new Intent(instance, TestActivity.class);
				intent.putExtra("userItem", (android.os.Parcelable) userItem);
				intent.putExtra("isConnectionTest", false);
				instance.startActivity(intent);
				userItem = null;
			}
			searchType = -1;
			dialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View bottum = findViewById(R.id.titlebar_more);
		bottum.setVisibility(View.VISIBLE);
		bottum.setOnClickListener(this);
	}

	private void showMenuDialog() {

		if (dialog == null) {
			dialog = new ChoiceDialog2(this);
			Window window = dialog.getWindow();
			// The dialog is built on the activity context, so its window uses the ordinary
			// application type.
			window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			menus = getResources().getStringArray(R.array.fate_test_array);
			dialog.setItems(menus);
			// A reloaded scene builds its own dialog; the item of the filter still chosen shows
			// "all" again.
			if (searchType >= 0) dialog.setItemText(searchType == 1 ? 0 : 1, all);
			dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					dialog.dismiss();
					// Any item still showing "all" is first given back its menu label, so at most
					// one item shows "all".
					if (position <= menus.length - 1) {
						CharSequence itemText = dialog.getItemText(position);
						for (int i = 0; i < menus.length; i++) {
							if (all.equals(dialog.getItemText(i))) {
								dialog.setItemText(i, menus[i]);
							}
						}
						// Tapping the item that shows "all" clears the filter. Tapping position 0
						// sets searchType to 1, and that item then shows "all".
						if (all.equals(itemText)) {
							searchType = -1;
							dialog.setItemText(position, menus[position]);
						} else {
							searchType = position == 0 ? 1 : 0;
							dialog.setItemText(position, all);
						}
						requsetInteretUser();

					}

				}
			});
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.titlebar_more) {
			showMenuDialog();
		}
		if (v.getId() == R.id.titlebar_back) {
			super.onClick(v);
			// Dropping the dialog means the next menu press builds it again.
			dialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing the dialog on any key makes sure the next menu press builds it again.
		dialog = null;
		return super.onKeyDown(keyCode, event);
	}
}
