/*
 * Static helpers for contact actions. They send follow, blacklist, ban, friend-list, room-list and
 * member requests through YoYoClient, and they read users, friends and room members from local
 * tables on a worker thread. Results go back to the callbacks on the main thread, either through
 * the shared main-looper handler or through runOnUiThread. When data is cached, the callback
 * receives the cached value first, and a network request with the same callback may follow, so
 * onSuccess can fire twice for one call.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.BlackListDb;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomListResponse;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberResponse;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.been.UserListResponse;
import net.velrevo.yoyoapp.module.friend.been.UserListResponseHandler;
import net.velrevo.yoyoapp.ui.ConfirmDialog;

public class ContactActionUtil {

	/**
	 * Message codes that the shared handler switches on; the worker threads in getRoomMembers and
	 * getPersonalInfo set them as msg.what.
	 */
	public static final int GET_ROOM_MEMBERS_WHAT = 1;
	public static final int GET_USERINFO_WHAT = 0;

	/**
	 * 拉黑用户
	 */
	public static String BlackListAction = "[1]";
	/**
	 * 封号
	 */
	public static String BanUserAction = "[2]";
	/**
	 * 封房间
	 */
	public static String BanRoomAction = "[3]";
	/**
	 * 关注或取消关注用户
	 */
	public static String FollowAction = "[4]";

	/**
	 * Flag values sent under the action keys above, so for example a follow sends "[4]" mapped to
	 * "1" and an unfollow sends "[4]" mapped to "0".
	 */
	public static String TRUE = "1";
	public static String FALSE = "0";

	/**
	 * Runs on the main looper, so callbacks fire on the UI thread. A message whose obj (the
	 * callback) is null is dropped without any callback.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				Bundle data = msg.getData();
				if (data == null) {
					data = new Bundle();
				}
				switch (msg.what) {
				case GET_USERINFO_WHAT:
					ResponeHandler<UserItem> userResponseHandler = (ResponeHandler<UserItem>) msg.obj;
					UserItem item = data.getParcelable("userItem");
					// The cached user is delivered with a null second argument before any network
					// lookup starts.
					if (item != null) {
						userResponseHandler.onSuccess(item, null);
					}
					String username = data.getString("userName");
					data.clear();
					// arg1 set to 1 means no cached user was found or revalidation was asked for,
					// so the same callback also receives the server result.
					if (msg.arg1 != 0) {
						// 从网络获取用户信息
						requestPersonalInfo(username, userResponseHandler);

					}
					break;
				case GET_ROOM_MEMBERS_WHAT:
					ChatRoomMemberHanlder handler = (ChatRoomMemberHanlder) msg.obj;
					String roomId = data.getString("roomId");
					ArrayList<ChatMemberItem> roomMembers = data
							.getParcelableArrayList("roomMembers");
					// A missing "roomMembers" entry means the cache was empty, so no cached
					// callback fires and only the network branch below can answer.
					if (roomMembers != null) {
						ChatRoomMemberResponse response = new ChatRoomMemberResponse(
								roomId, roomMembers);
						response.setCode(1);
						handler.onSuccess(response, null);
					}
					data.clear();
					// Member messages test arg1 == 1 while user messages test != 0; the shown
					// producers only ever set 0 or 1, so the two tests agree.
					if (msg.arg1 == 1) {
						requsetRoomMember(roomId, handler);
					}
					break;
				}
			}
		}
	};

	/**
	 * 关注或取消关注用户
	 * 
	 * @param resultHander
	 */
	public static void followOrCancle(Context activity, String userName,
			boolean isConcern, ResponeHandler<?> resultHander) {
		LoadingHint.showHint(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("concernUserId", userName);
		// The follow state is sent twice: as "isConcern" and under the "[4]" action key, both
		// carrying "1" or "0".
		params.put("isConcern", isConcern ? "1" : "0");
		params.put(FollowAction, isConcern ? TRUE : FALSE);
		YoYoClient.startRequestHadId(ApiUrls.followUrl(), params, resultHander);
	}

	/**
	 * 将用户放入黑名单
	 * 
	 * @param resultHander
	 * @param usernames
	 */
	public static void putOrCancleUserToBlacklist(Context activity,
			boolean isBlacklist, ResponeHandler<?> resultHander,
			String... usernames) {
		// A null array returns without a hint or request. An empty array still sends a request
		// with an empty id string. ("a","b","c") is joined to "a,b,c".
		if (usernames != null) {
			LoadingHint.showHint(activity);
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < usernames.length; i++) {
				builder.append(usernames[i]);
				if (i < usernames.length - 1) {
					builder.append(",");
				}
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("forbiddenUserId", builder.toString());
			params.put(BlackListAction, isBlacklist ? TRUE : FALSE);

			// The same parameters go to the add or the remove URL depending on isBlacklist.
			YoYoClient.startRequestHadId(isBlacklist ? ApiUrls.addBlacklistUrl()
					: ApiUrls.removeBlacklistUrl(), params, resultHander);
		} else {
			return;
		}
	}

	/**
	 * 获取用户信息，若本地有则优先返回，否则从服务中获取
	 * 
	 * @param activity
	 * @param userName
	 * @param resultHander
	 */
	public static void getPersonalInfo(final Activity activity,
			final String userName, final ResponeHandler<UserItem> resultHander) {
		// The database query runs off the main thread. The runnable is given the result on the
		// worker thread and then posted to the UI thread with runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				final UserItem item = UserDbUtils.queryUser(userName);
				GetPersonalInfoRunnable runnable = new GetPersonalInfoRunnable(
						activity, userName, resultHander);
				runnable.start(item);
				activity.runOnUiThread(runnable);
			}
		}.start();
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userName
	 * @param resultHander
	 */
	public static void getPersonalInfo(String userName,
			ResponeHandler<UserItem> resultHander) {
		// Defaults isNeedRequest to false, so the server is asked only when no local user exists.
		getPersonalInfo(userName, resultHander, false);
	}

	/**
	 * get friends list
	 * 
	 * @param activity
	 * @param resultHandler
	 * @param onlyCache
	 *            if set true,only get datas from local.if have none, it is
	 *            still to request from service.if false., allways request from
	 *            server.
	 */
	public static void getFriends(final Activity activity,
			UserListResponseHandler resultHandler, boolean onlyCache) {
		// With onlyCache the database is read first and the server is asked only if that read
		// yields null. Without it the request goes straight to the server, and no cache key is
		// sent.
		if (onlyCache) {
			readDbCacheDataAndRequsetFriends(activity, resultHandler, onlyCache);
		} else {
			requsetFriendList(resultHandler, onlyCache);
		}
	}

	/**
	 * 读取db的缓存数据并返回，若不是只读缓存或db中没有数据，再去请求网络数据
	 *
	 * @param handler
	 * @param onlyCache
	 */
	public static void readDbCacheDataAndRequsetFriends(final Activity activity,
			final UserListResponseHandler handler, final boolean onlyCache) {
		new Thread() {
			ArrayList<UserItem> selectFriends = null;

			public void run() {
				// Any database error is swallowed, which leaves selectFriends null and so forces
				// the network request below.
				try {
					selectFriends = FriendDb.selectFriends();
				} catch (Exception e) {

				}
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						UserListResponse response = new UserListResponse();
						response.setData(selectFriends);
						// The callback fires even when selectFriends is null, with a response
						// whose data is null.
						handler.onSuccess(response, null);
						// Calling this method directly with onlyCache false delivers the cached
						// list and then also requests the server. The server request is sent
						// without the cache key.
						if (!onlyCache || selectFriends == null) {
							requsetFriendList(handler, false);
						}
					};

				};
				activity.runOnUiThread(runnable);
			};

		}.start();
	}

	/**
	 * 从网络获取好友信息
	 * 
	 * @param resultHandler
	 * @param onlyCache
	 */
	public static void requsetFriendList(ResponeHandler<?> resultHandler,
			boolean onlyCache) {
		if (resultHandler != null) {
			Map<String, String> params = new HashMap<String, String>();
			// Adds the "[onlyReadCacheDataKey]" marker with an empty value; what it changes is
			// decided inside YoYoClient.
			if (onlyCache) {
				params.put("[onlyReadCacheDataKey]", "");
			}
			YoYoClient.startRequestHadId(ApiUrls.friendListUrl(), params, resultHandler);
		}
	}

	/**
	 * 从网络获取群聊信息
	 * 
	 * @param resultHander
	 * @param bigintTime
	 * @param pagesize
	 * @param top
	 */
	public static void requsetChatRoomList(
			ResponeHandler<ChatRoomListResponse> resultHander, long bigintTime,
			int pagesize, boolean top) {
		if (resultHander != null) {
			Map<String, String> params = new HashMap<String, String>();
			// A bigintTime of 0 marks the first page and asks for caching with "[isNeedCache]".
			// Any other value is sent as the paging cursor.
			if (bigintTime != 0) {
				params.put("bigintTime", String.valueOf(bigintTime));
			} else {
				params.put("[isNeedCache]", "1");
			}
			// A pagesize of 0 falls back to "20", so (0, 0, false) sends pageSize "20" and
			// "[isNeedCache]" "1".
			params.put("pageSize", pagesize == 0 ? "20" : String
					.valueOf(pagesize));
			if (top) {
				params.put("[onlyReadCacheDataKey]", "");
			}

			YoYoClient.startRequestHadId(ApiUrls.chatRoomListUrl(), params, resultHander);
		}
	}

	/**
	 * get the specific room memberlist
	 * 
	 * @param roomid
	 * @param resultHandler
	 */
	public static void getRoomMembers(final String roomid,
			final ChatRoomMemberHanlder resultHandler) {
		new Thread() {
			@Override
			public void run() {
				final ArrayList<ChatMemberItem> memberItems = ChatRoomDbUtils
						.queryRoomMembersWithAlias(roomid);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("roomId", roomid);
				msg.obj = resultHandler;
				msg.what = GET_ROOM_MEMBERS_WHAT;
				msg.setData(data);
				// If the check throws, the flag stays false. Through the ternary below this gives
				// arg1 = 1, so the server is asked.
				boolean isNeedRequsetOnCacheMode = false;
				try {
					isNeedRequsetOnCacheMode = ChatRoomDbUtils
							.isRequsetMember(roomid);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				// An empty list is treated like no cache: only the network branch runs.
				if (memberItems == null || memberItems.size() == 0) {
					// 从网络中读取
					msg.arg1 = 1;
					handler.sendMessage(msg);
				} else {
					data.putParcelableArrayList("roomMembers",
							memberItems);
					// When isRequsetMember returns true, arg1 becomes 0 and the cached members are
					// final. When it returns false, arg1 becomes 1 and the server result follows.
					msg.arg1 = isNeedRequsetOnCacheMode ? 0 : 1;// 是否到服务中验证数据
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	public static void banOrCancleRoom(String roomId, boolean isBan,
			ResponeHandler<Response> resultHandler) {
		// Unlike follow and blacklist, this shows no loading hint. The ban flag goes under "[3]"
		// and also picks the URL.
		Map<String, String> params = new HashMap<String, String>();
		params.put("roomId", roomId);
		params.put(BanRoomAction, isBan ? TRUE : FALSE);
		YoYoClient.startRequestHadId(isBan ? ApiUrls.banRoomUrl() : ApiUrls.cancelBanRoomUrl(),
				params, resultHandler);
	}

	public static void banOrCancleUser(String userId, boolean isBan,
			ResponeHandler<?> resultHandler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("banUserId", userId);
		params.put(BanUserAction, isBan ? TRUE : FALSE);
		YoYoClient.startRequestHadId(isBan ? ApiUrls.banUserUrl() : ApiUrls.cancelBanUserUrl(),
				params, resultHandler);
	}

	public static void requsetRoomMember(String roomId,
			ChatRoomMemberHanlder handler2) {
		// An empty or null roomId returns silently, so the callback never fires for it.
		if (!TextUtils.isEmpty(roomId)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("[isNeedCache]", "1");
			params.put("roomId", roomId);
			YoYoClient.startRequestHadId(ApiUrls.roomMembersUrl(), params, handler2);
		}
	}

	public static void requestPersonalInfo(String userName,
			ResponeHandler<UserItem> responeHandler) {
		// The handler is passed on unchecked, unlike requsetFriendList, which skips a null
		// handler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userName);
		YoYoClient.startRequestHadId(ApiUrls.personalInfoUrl(), params, responeHandler);
	}

	/**
	 * 
	 * @param userName
	 *            须请求的userName
	 * @param resultHander
	 * @param isNeedRequest
	 *            本地有数据时是否仍到服务中请求
	 */
	public static void getPersonalInfo(final String userName,
			final ResponeHandler<UserItem> resultHander, final boolean isNeedRequest) {
		new Thread() {
			public void run() {
				final UserItem item = UserDbUtils.queryUser(userName);
				final Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("userName", userName);
				msg.obj = resultHander;
				msg.what = GET_USERINFO_WHAT;
				msg.setData(data);
				// With no local user, only the server result reaches the callback.
				if (item == null) {
					// 从网络中获取
					msg.arg1 = 1;
					handler.sendMessage(msg);
				} else {
					data.putParcelable("userItem", item);
					// Code 1 is set on the cached item before delivery, as the member path does
					// for its cached response.
					item.setCode(1);
					// isNeedRequest true means the server result follows the cached item; false
					// means the cached item is the only answer.
					msg.arg1 = isNeedRequest ? 1 : 0;// 是否到服务中验证数据
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	public static UserItem getUserWithUsername(List<UserItem> data,
			String username) {
		// A null list or name gives null. Otherwise the first item whose username matches exactly
		// is returned.
		if (data != null && username != null) {
			for (UserItem item : data) {
				if (username.equals(item.getUsername())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 显示拉黑提示的dialog
	 * 
	 * @param activity
	 * @param dialog
	 * @param resultHander
	 *            拉黑操作的回调
	 * @param username
	 *            对象userName
	 */
	public static void showBalcklistHintDialog(final Context activity,
			ConfirmDialog dialog, final ResponeHandler<?> resultHander,
			final String username) {
		// A supplied dialog is shown as it is, with its buttons untouched. A dialog built here is
		// stored only in the local parameter, so every call with null builds a new one.
		if (dialog == null) {
			final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
			confirmDialog.setYesButton(activity.getString(R.string.yes),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Yes closes the dialog first and then sends the add-to-blacklist
							// request for this single username with the given callback.
							confirmDialog.dismiss();
							// 拉黑操作。
							putOrCancleUserToBlacklist(activity, true,
									resultHander, username);
						}
					});
			confirmDialog.setNoButton(activity.getString(R.string.cancel),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
			confirmDialog.setContent(activity.getString(R.string.pull_to_blacklist_hint));
			dialog = confirmDialog;
		}
		dialog.show();
	}

	/**
	 * Updates local state for a blacklisted user: removes the friend row, records the blacklist
	 * entry, deletes the temporary chat entry and clears the one-to-one chat history.
	 */
	public static void doAfterBalckSuccess(String username) {
		FriendDb.delete(username);
		BlackListDb.insertBlackListed(username);
		TemporaryChatDb.delOneTempMsg(null, username);
		ChatMessageDbHelper.clearSingleChatHistory(username);
	}

}
