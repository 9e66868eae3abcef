/*
 * Creates a group chat room, or invites users into an existing one, through the server while a
 * loading hint is shown. createChatRoom and invite record the selected members and count, join
 * their usernames into the ids field and send the request with one shared
 * CreateRoomResponseHandler; that handler and its save thread read and write this object's fields,
 * then post the outcome to the UI thread, where onSuccess or onFailure hides the hint.
 * setDataBeforeCreate and setAddFriendByTraversing take effect only if called before
 * createChatRoom.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.ToastUtil;

/**
 * 建立群聊
 * */
@SuppressWarnings("deprecation")
public class CreateRoomUtil {
	private String customerRoomName;
	Activity activity;
	public ArrayList<UserItem> members;
	/**
	 * Member count to store for the room; 0 means the size of members is used instead.
	 */
	int memberCount;
	/**
	 * True for a new room; false makes the save thread only update an existing room's member
	 * count.
	 */
	boolean isCreateRoom;
	String roomId;
	String roomName;
	CreateRoomResultRunnable runnable;
	private boolean isAddFriendByTraversing;
	private Map<String, String>  requestObj = new HashMap<String, String>();
	private ResponeHandler<MucMessageProcessResponse> createResponeHandler = new CreateRoomResponseHandler(this);

	public CreateRoomUtil(Activity activity, boolean isCreateRoom) {
		this.activity = activity;
		this.isCreateRoom = isCreateRoom;
	}
	
	public CreateRoomUtil(Activity activity, String roomId, String roomName) {
		this(activity, false);
		this.roomId = roomId;
		this.roomName = roomName;
	}

	/**
	 * 获取用ID的集合
	 */
	private String getUserIds() {
		// Returns null for no members; null entries are skipped and separators are placed by
		// index, e.g. users a and b give a + SEPARATOR + b.
		if (members == null || members.size() == 0)
			return null;
		StringBuilder idBuilder = new StringBuilder();
		for (int i = 0; i < members.size(); i++) {
			UserItem item = members.get(i);
			if (item != null) {
				idBuilder.append(item.getUsername());
				if (i < members.size() - 1)
					idBuilder.append(StringUtils.SEPARATOR);
			}
		}
		return idBuilder.toString();
	}

	private void showLoadingHint() {
		if(LoadingHint.shown)
			return;
		LoadingHint.showHint(activity);
	}

	public void setDataBeforeCreate(String customerRoomName) {
		this.customerRoomName = customerRoomName;
	}

	final void startRunnable(boolean isSuccess, boolean isLimited) {
		if (runnable == null)
			runnable = new CreateRoomResultRunnable(this);
		runnable.start(isSuccess, isLimited);
	}

	public void onFailure(boolean isCancelToast, boolean isLimited) {
		LoadingHint.hideHint();
		if (isCancelToast)
			ToastUtil.showToast(activity.getString(R.string.create_room_failure));
	}

	public void onSuccess() {
		LoadingHint.hideHint();
	}

	public void createChatRoom(ArrayList<UserItem> members, int memberCount) {
		this.memberCount = memberCount;
		this.members = members;
		// Fewer than two selected members sends nothing and shows no hint.
		if (members == null || members.size() < 2)
			return;
		showLoadingHint();
		String ids = getUserIds();
		requestObj.clear();
		if (!TextUtils.isEmpty(customerRoomName))
			requestObj.put("subject", customerRoomName);
		requestObj.put("type", isAddFriendByTraversing ? "2" : "1");
		requestObj.put("ids", ids);
		YoYoClient.startRequestHadId(ApiUrls.getCreateChatRoomUrl(), requestObj, createResponeHandler);
	}

	public void invite(ArrayList<UserItem> members, int memberCount) {
		this.memberCount = memberCount;
		this.members = members;
		// Unlike createChatRoom, any non-null list is accepted, even an empty one, which sends a
		// null ids value.
		if (members == null)
			return;
		showLoadingHint();
		String ids = getUserIds();
		requestObj.clear();
		requestObj.put("roomId", roomId);
		requestObj.put("ids", ids);
		YoYoClient.startRequestHadId(ApiUrls.getInviteToRoomUrl(), requestObj, createResponeHandler);
	}

	/**
	 * Opens the room's chat screen and broadcasts its id and name, relying on roomId and roomName
	 * set by the constructor or the save thread.
	 */
	public void doAfterCreate() {
		ChatMessage msg = new ChatMessage();
		msg.setRoomId(roomId);
		msg.setRoomName(roomName);
		ChatActivityEnterclose.startChat(activity, true, msg);
		Intent intent = new Intent(BroadcastActions.getNotifyAddChatRoomAction());
		intent.putExtra(BroadcastActions.getRoomJidKey(), roomId);
		intent.putExtra(BroadcastActions.getRoomNameKey(), roomName);
		activity.sendBroadcast(intent);
	}

	public void setAddFriendByTraversing(boolean isAddFriendByTraversing) {
		this.isAddFriendByTraversing = isAddFriendByTraversing;
	}
	 
}
