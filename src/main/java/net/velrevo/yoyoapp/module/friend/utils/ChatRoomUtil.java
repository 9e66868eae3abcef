/*
 * Keeps the local chat-room tables, the temporary chat list and the cached room portraits in step
 * with the server and with group system messages. Server fetches for room info, member lists and
 * member portrait URLs go through YoYoClient. Their callbacks write to ChatRoomDbUtils or
 * TemporaryChatDb on new background threads, then announce the change by broadcast.
 * doBySystemMessage picks the work for each system message type, such as refetching members,
 * renaming the room or deleting a removed member. requsetRoomInfo shares one handler and a list of
 * pending room ids, so the same room is not requested twice at once.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.MucMessageProcessResponse;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberNewNick;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrlListResponse;
import net.velrevo.yoyoapp.module.friend.been.RoomMemberPortraitUrlListResponse.Members;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.roomImage.LoadingRoomPortrait;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum;
import net.velrevo.yoyoapp.util.YoYoEnum.MucSystemType;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.StringUtils;

public class ChatRoomUtil {

	/**
	 * Room ids whose room-info request is still pending. requsetRoomInfo creates it lazily, and
	 * the shared handler removes an id when its response arrives, whether it succeeded or failed.
	 */
	static List<String> onloadingRooms;

	/**
	 * One handler is reused for every room-info request. It learns which room a response is for
	 * from the "roomId" entry of the request map, not from captured variables.
	 */
	private static ResponeHandler<ChatRoomItem> roomInfoHandler;

	/**
	 * 检查聊天群用户数是否正确
	 */
	public static void checkMemeberCountAndUpdate(String roomId, int cnm) {
		// An empty room id does nothing, and any error from the count lookup or the refetch is
		// swallowed.
		if (!TextUtils.isEmpty(roomId)) {
			try {
				int localcount = ChatRoomDbUtils.getMemberCount(roomId);
				// A mismatch in either direction refetches the whole member list; for example, 5
				// stored members against a reported 6.
				if (localcount != cnm) {
					updateRoomMembers(roomId);
				}
			} catch (Throwable e) {

			}
		}

	}

	/**
	 * Removes temporary-chat entries for rooms missing from the given list. A null list deletes
	 * every temp entry that has a room id. Entries without a room id are never touched. The
	 * refresh broadcast is sent even when nothing was deleted.
	 */
	public static void checkRoomToRefreshTempChatList(List<ChatRoomItem> rooms) {
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		TemporaryChatDb.queryTempMessage(messages);
		if (messages != null) {
			if (rooms == null) {
				for (ChatMessage m : messages) {
					String roomId = m.getRoomId();
					if (!TextUtils.isEmpty(roomId)) {
						TemporaryChatDb.delOneTempMsg(roomId, null);
					}
				}
			} else {
				// 检查多余的RoomId对应Message并删除
				for (ChatMessage m : messages) {
					String roomId = m.getRoomId();
					if (!TextUtils.isEmpty(roomId)) {
						boolean isFilter = false;
						// Linear scan of the rooms for each message, so the cost grows with
						// messages times rooms.
						for (ChatRoomItem r : rooms) {
							if (roomId.equals(r.getRoomId())) {
								isFilter = true;
								break;
							}
						}
						if (!isFilter) {
							TemporaryChatDb.delOneTempMsg(roomId, null);
						}
					}

				}
			}
			ChatActivityEnterclose.sendRefreshTempChatBroadcast();
		}

	}

	public static void checkUpdateAvatar(String roomids) {
		checkUpdateAvatar(roomids, null);
	}

	/**
	 * Requests member portrait lists for one or more room ids, after stripping a single trailing
	 * StringUtils.SLASH. The caller's handler runs first, before any local processing, and may be
	 * null.
	 */
	public static void checkUpdateAvatar(final String roomIds, final ResponeHandler<RoomMemberPortraitUrlListResponse> handler) {
		if (!TextUtils.isEmpty(roomIds)) {
			String trimmedIds = roomIds;
			if (trimmedIds.endsWith(StringUtils.SLASH))
				trimmedIds = trimmedIds.substring(0, trimmedIds.length() - 1);
			Map<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("roomId", trimmedIds);
			YoYoClient.startRequestHadId(ApiUrls.getRoomMembersPortraitUrl(), hashmap, new ResponeHandler<RoomMemberPortraitUrlListResponse>() {
				@Override
				public void onFailure(RoomMemberPortraitUrlListResponse response, Object requestObj) {
					if (handler != null)
						handler.onFailure(response, requestObj);
				}

				@Override
				public void onSuccess(RoomMemberPortraitUrlListResponse response, Object requestObj) {
					if (handler != null)
						handler.onSuccess(response, requestObj);
					final List<Members> data = response.data;
					if (data == null || data.size() == 0)
						return;
					// Runs on a new thread. Rooms where the user is still a member update their
					// stored members only when LoadingRoomPortrait.checkRoomAvatarEffective
					// accepts the list. Rooms where the user is not a member are wiped locally
					// through kickOutRoom. Each of the two refresh broadcasts is sent at most
					// once, after the loop.
					new Thread() {
						public void run() {
							boolean updateTempInfo = false;
							boolean updateAvatarInfo = false;
							for (int index = 0; index < data.size(); index++) {
								Members m = data.get(index);
								if (m != null && m.isMember()) {
									if (m.roomId != null && LoadingRoomPortrait.checkRoomAvatarEffective(m.roomId, m.members)) {
										ChatRoomDbUtils.updateRoomMembers(m.roomId, m.members);
										notifyUpdateRoomAvatar(m.roomId);
										updateAvatarInfo = true;
									}
								} else if (m != null && m.roomId != null) {
									kickOutRoom(m.roomId);
									updateTempInfo = true;
								} else {
									// A null entry, or a non-member entry without a room id, still
									// requests a temp-list refresh.
									updateTempInfo = true;
								}
							}
							if (updateAvatarInfo) {
								ChatActivityEnterclose.notifyRefreshPersonalAvatar(null, null, null);
							}
							if (updateTempInfo) {
								ChatActivityEnterclose.sendRefreshTempChatBroadcast();
							}
						};
					}.start();
				}
			});
		}
	}

	/**
	 * Stores the new name, then broadcasts REFRESH_CONTACT_ACTION carrying the room id and the new
	 * name.
	 */
	static void doAfterModifyRoomName(String roomId, String sid, String newName) {
		ChatRoomDbUtils.updateRoomName(roomId, sid, newName);
		Intent it = new Intent(BroadcastActions.REFRESH_CONTACT_ACTION);
		it.putExtra(BroadcastActions.getRoomIdKey(), roomId);
		it.putExtra(BroadcastActions.getRoomNameKey(), newName);
		YoYoApplication.getInstance().sendBroadcast(it);
	}

	/**
	 * 当群成员中包含自己的时候，需要执行的一些操作
	 * 
	 * @param tipInfo
	 * @param mucSysType
	 */
	public static void doAterSelfRoomDoing(MucMessageProcessResponse tipInfo, YoYoEnum.MucSystemType mucSysType, String nickName,
			String userId) {
		// Builds a tip message from the system message, stamped with the current user's names. Any
		// exception stops the rest of the steps silently.
		try {
			MessageContent msgcontent = tipInfo.getTipmsg();
			// The type carried in the message content replaces the mucSysType argument.
			mucSysType = msgcontent.getMucSystemType();
			ChatMessage msg = ChatMessageUtil.packetReceiveMessage(msgcontent);
			msg.setMucSysType(mucSysType);
			String roomid = tipInfo.getRoomId();
			// Uses the response's room id, falling back to the one inside the message content when
			// the response's is empty.
			msg.setRoomId(TextUtils.isEmpty(roomid) ? (msgcontent != null ? msgcontent.getRoomid() : roomid) : roomid);
			msg.setTime(msgcontent.getTime());
			msg.setRoomName(tipInfo.getRoomName());

			UserItem user = XmppUtils.getCurrentUser();
			msg.setUserName(user.getUsername());
			msg.setNickName(user.getNickname());
			msg.toContentJson();
			// A nickname change is not written to group history or to the temp list. Only
			// ModifyRoomName and ModifyNickName go on to doBySystemMessage.
			if (mucSysType != YoYoEnum.MucSystemType.ModifyNickName) {
				try {
					ChatMessageDbHelper.insertGroupMessage(msg);
				} catch (Exception e) {
				}
				MessageProcessingCenter.sendBroadCast(BroadcastActions.GROUP_MESSAGE_ACTION, msg);
			}

			if (mucSysType != YoYoEnum.MucSystemType.ModifyNickName) {
				TemporaryChatDb.insertTempMessage(msg, 0);
				ChatActivityEnterclose.sendRefreshTempChatBroadcast();
			}

			if (mucSysType == YoYoEnum.MucSystemType.ModifyRoomName || mucSysType == YoYoEnum.MucSystemType.ModifyNickName) {
				doBySystemMessage(mucSysType, msg.getRoomId(), nickName, userId, msg.getRoomName(), msgcontent.getCnk());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 群系统消息处理
	 * 
	 * @param mucRoomInfos
	 */
	public static void doBySystemMessage(HashMap<String, MessageContent> mucRoomInfos) {
		// A null or empty map is a no-op. Keys are room ids.
		if (mucRoomInfos == null || mucRoomInfos.size() == 0)
			return;

		for (Entry<String, MessageContent> m : mucRoomInfos.entrySet()) {
			String roomId = m.getKey();
			{ // 通知修改名称
				// For each room, refetches both the member list and the room info.
				updateRoomMembers(roomId);
				requsetRoomInfo(roomId);
			}
		}
	}

	public static void doBySystemMessage(MucSystemType mucSysType, String roomId, RoomMemberNewNick cnk, String roomName) {

		// A null type is ignored. Forwards with no acting user id and no kicked user id.
		if (mucSysType != null) {
			doBySystemMessage(mucSysType, roomId, null, null, roomName, cnk);
		}
	}

	/**
	 * 根据系统操作消息做一些相应的数据处理
	 * 
	 * @param type
	 * @param roomId
	 * @return
	 */
	public static boolean doBySystemMessage(YoYoEnum.MucSystemType type, String roomId, final String doUserId, final String kickUserId,
			final String roomName, final RoomMemberNewNick cnk) {
		// Returns false for a null type or room id, and for nickname change, invite and kick.
		// Every other type returns true, even after a caught exception.
		if (type == null) {
			return false;
		}
		if (roomId == null)
			return false;
		try {
			// The room name is passed to MessageProcessingCenter before the type is checked, so
			// this happens for every type.
			MessageProcessingCenter.modifyRoomName(roomId, roomName);
			if (type == MucSystemType.ModifyRoomName) {// 修改名字——crsid
				// Room info is fetched again only when no acting user id was supplied.
				if (doUserId == null) {
					requsetRoomInfo(roomId);
				}

				new Thread() {
					@Override
					public void run() {
						try {
							doAfterModifyRoomName(roomId, doUserId, roomName);
						} catch (Exception e) {
						}
					}
				}.start();
			} else if (type == MucSystemType.ModifyNickName) {// 修改昵称
				// The new nickname is stored as the chatRoomAlias column of member cnk.sid. A null
				// cnk does nothing.
				if (cnk != null)
					new Thread() {
						@Override
						public void run() {
							try {
								ChatRoomDbUtils.updateChatMember(roomId, cnk.sid, "chatRoomAlias", cnk.nck);
							} catch (Exception e) {
							}
						}
					}.start();
				return false;
			} else if (type == MucSystemType.Invite) {// 邀请加入——mem
				updateRoomMembers(roomId);
				return false;
			} else if (type == MucSystemType.Kick) {// 被踢出群——mem
				new Thread() {

					@Override
					public void run() {
						// Only the removed member's row is deleted, not the whole room. The cached
						// portrait is dropped so the group avatar is rebuilt. A null kickUserId
						// does nothing.
						if (kickUserId != null) {
							try {
								LoadingRoomPortrait.removeBitmapById(roomId);
								ChatRoomDbUtils.deleteRoomMember(roomId, kickUserId);
								MessageProcessingCenter.sendBroadcast(BroadcastActions.UPDATE_ROOM_AVATAR, BroadcastActions.UPDATE_ROOM_AVATAR, roomId);
							} catch (Exception e) {
							}
						}
					}
				}.start();
				return false;
			} else if (type == MucSystemType.Leave) {// 离开群——mem
				updateRoomMembers(roomId);
				requsetRoomInfo(roomId);
				// The stored name is rewritten only when a room name was supplied.
				if (roomName != null)
					new Thread() {
						@Override
						public void run() {
							try {
								doAfterModifyRoomName(roomId, doUserId, roomName);
							} catch (Exception e) {
							}
						}
					}.start();
			} else if (type == MucSystemType.MemberChange) {// 升级・降级——mem
				updateRoomMembers(roomId);
				requsetRoomInfo(roomId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Wraps the member handler so that, once members are stored, the room's cached portrait is
	 * dropped and an update broadcast is sent.
	 */
	private static ChatRoomMemberHanlder getRoomMemberResponseHandler(String roomId) {

		ChatRoomMemberHanlder handler = new ChatRoomMemberHanlder() {
			@Override
			protected void insertDbSuccess(String roomId, List<ChatMemberItem> members) {
				super.insertDbSuccess(roomId, members);
				notifyUpdateRoomAvatar(roomId);
			}
		};
		return handler;
	}

	/**
	 * 检查数据库的存储是否与服务端同步了
	 */

	public static void insertOrCheckRoomDb(HashMap<String, String> hashMap, final List<ChatRoomItem> rooms) {
		if (hashMap != null) {
			// If the "[isCacheData]" tag is absent or "0", the data is fresh from the server. The
			// room table is then replaced wholesale (delete all, then insert) on a background
			// thread. Cached data leaves the table alone.
			String cacheTag = hashMap.get("[isCacheData]");
			// 不是 从缓存来的，重新更新一遍本地缓存
			if (cacheTag == null || "0".equals(cacheTag)) {

				new Thread() {
					@Override
					public void run() {
						try {
							ChatRoomDbUtils.deleteAllRooms();
							ChatRoomDbUtils.insertChatRooms(rooms);
						} catch (Exception e) {
						}

						// Kept in its own try, so the temp list is still pruned if replacing the
						// rooms failed.
						try {
							// 将与房间不匹配的临时对话删掉
							checkRoomToRefreshTempChatList(rooms);
						} catch (Exception e) {
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Removes all local traces of the room: its listener, history, room row, members, temp entry
	 * and portrait cache. It then broadcasts the kick-out action with the room id. The first
	 * failure silently skips the remaining steps.
	 */
	public static void kickOutRoom(String roomId) {
		try {
			MessageProcessingCenter.removeGroupMessageListener(roomId);
			ChatMessageDbHelper.clearGroupChatHistory(roomId);
			ChatRoomDbUtils.deleteRoom(roomId);
			ChatRoomDbUtils.clearRoomMembers(roomId);
			TemporaryChatDb.delOneTempMsg(roomId, null);
			LoadingRoomPortrait.removeBitmapById(roomId);
			MessageProcessingCenter.sendBroadcast(BroadcastActions.getKickOutChatRoomAction(), BroadcastActions.EXTRA_ROOM_ID, roomId);
		} catch (Exception e) {
		}
	}

	public static void notifyUpdateRoomAvatar(String roomId) {
		// A null id is ignored. The cached bitmap is dropped before the broadcast, so the next
		// draw rebuilds it.
		if (roomId != null) {
			LoadingRoomPortrait.removeBitmapById(roomId);
			MessageProcessingCenter.sendBroadcast(BroadcastActions.UPDATE_ROOM_AVATAR, BroadcastActions.UPDATE_ROOM_AVATAR, roomId);
		}
	}

	/**
	 * A room already pending returns without sending a second request. Its id is cleared in the
	 * callbacks, so later calls can request it again.
	 */
	public synchronized static void requsetRoomInfo(String roomid) {
		if (roomid != null) {
			if (onloadingRooms == null)
				onloadingRooms = new ArrayList<String>();
			else if (onloadingRooms.contains(roomid))
				return;
			onloadingRooms.add(roomid);

			if (roomInfoHandler == null)
				roomInfoHandler = new ResponeHandler<ChatRoomItem>() {
					private String getRoomId(Object requestObj) {
						HashMap<String, String> map = getMapRequstObj(requestObj);
						if (map == null)
							return null;
						return map.get("roomId");
					};

					@Override
					public void onFailure(ChatRoomItem response, Object requestObj) {
						String roomId = getRoomId(requestObj);
						if (roomId != null)
							onloadingRooms.remove(roomId);
					}

					@Override
					public void onSuccess(final ChatRoomItem item, Object requestObj) {
						// A null item only clears the pending mark.
						if (item == null && getRoomId(requestObj) != null)
							onloadingRooms.remove(getRoomId(requestObj));
						if (item != null) {
							String _roomId = getRoomId(requestObj);
							// Falls back to the room id reported in the item when the request map
							// gives none.
							if (_roomId == null)
								_roomId = item.getRoomId();
							if (_roomId != null)
								onloadingRooms.remove(_roomId);
							final String roomName = item.getNickName();
							MessageProcessingCenter.addGroupChatPacketListener(_roomId, roomName);
							final String roomId = _roomId;
							// Off the callback thread, writes the name into the temp list, stores
							// the room, then sends the temp-list refresh and the
							// ROOM_MEMBERS_REFRESH broadcast.
							new Thread() {
								@Override
								public void run() {
									// 同步数据库，
									TemporaryChatDb.update(roomId, null, "roomName", roomName);
									// 更新名字
									ChatRoomDbUtils.insertChatRoom(item);
									// 同步临时列表
									ChatActivityEnterclose.sendRefreshTempChatBroadcast();
									MessageProcessingCenter.sendBroadcast(BroadcastActions.ROOM_MEMBERS_REFRESH,
											BroadcastActions.EXTRA_ROOM_ID, roomId);
								}
							}.start();
						}
					}
				};
			Map<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("roomId", roomid);

			YoYoClient.startRequestHadId(ApiUrls.getRoomInfoUrl(), hashMap, roomInfoHandler);
		}
	}

	public static void updateRoomMembers(String roomId) {
		// Storing the fetched members also triggers the room avatar refresh through the wrapped
		// handler.
		ContactActionUtil.requsetRoomMember(roomId, getRoomMemberResponseHandler(roomId));
	}
}
