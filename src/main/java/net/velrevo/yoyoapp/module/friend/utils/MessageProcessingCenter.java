/*
 * Turns server notifications and request results into local database updates and app-wide
 * broadcasts. MyPacketFilter parses each incoming XMPP message body into a NotifyMessage and hands
 * it to doWithNotifyMessage, while doWithMustRecNotifyMessage handles the must-reach kind.
 * Delivery states go through the setMessageSendState methods, which write to ChatMessageDbHelper
 * and broadcast the change. Shared static state includes the room id cache, the room name cache
 * and the list of read ids still in flight. isRequseting adds to that list and doAfterRequsetRead
 * removes from it once responeHandler hears back. setMessageListener and setReconnectListener
 * attach to the current XMPP connection, and removeListeners and clearDatas undo that.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.ChatRoomDbUtils;
import net.velrevo.yoyoapp.common.db.FriendDb;
import net.velrevo.yoyoapp.common.db.UserDbUtils;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.entity.Response;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.UpdateTokenUtil;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.FriendItem;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.MessageReadIdRequest;
import net.velrevo.yoyoapp.module.friend.been.NotifyMessage;
import net.velrevo.yoyoapp.module.friend.been.SendState;
import net.velrevo.yoyoapp.module.friend.been.SendStateListResponse;
import net.velrevo.yoyoapp.module.friend.been.TraversingUserInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.module.settings.entity.UserRankItem;
import net.velrevo.yoyoapp.util.YoYoEnum.ChatType;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;
import net.velrevo.yoyoapp.util.YoYoEnum.NotifyMsgType;
import net.velrevo.yoyoapp.util.YoYoEnum.RedPointNotifyMsgType;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.DebugLog;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.XMPPError.Condition;
import org.jivesoftware.smack.sasl.SASLMechanism.SASLFailure;

/** 处理通知消息与消息状态 */
public class MessageProcessingCenter {

	/**
	 * Replaced wholesale by addRoomIds; putRoomIdsToChatPacketListener iterates a copy taken under
	 * this list's lock.
	 */
	static List<String> roomIds = new ArrayList<String>();//群Id缓存
	/**
	 * Maps room id to display name. addGroupChatPacketListener inserts into it, modifyRoomName
	 * only renames existing keys, and clearGroupMessageListener empties it.
	 */
	static HashMap<String, String> roomNames = new HashMap<String, String>();//群名缓存

	/** 正在请求的已读消息Id */
	private static List<String> RequsetingReadMessageIds = new ArrayList<String>();

	/**
	 * Used by MyPacketFilter to parse message bodies into NotifyMessage.
	 */
	static Gson gson = new GsonBuilder().create();

	/**
	 * 添加群名到缓存
	 * @param roomId
	 * @param name
	 */
	public static void addGroupChatPacketListener(String roomId, String name) {
		// Only records the name in roomNames: a null roomId is skipped here, and a null name is
		// dropped by modifyGroupChatPacketName.
		synchronized (roomNames) {
			if (roomId != null) {
				modifyGroupChatPacketName(roomId, name);
			}

		}
	}

	/**
	 * 添加聊天室Id到内存
	 * @param ids
	 */
	public static void addRoomIds(String[] ids) {
		synchronized (roomIds) {
			// The list is cleared before the null check, so passing null leaves the cache empty;
			// empty or null entries are skipped.
			roomIds.clear();
			if (ids != null) {
				for (String id : ids) {
					if (!TextUtils.isEmpty(id)) {
						roomIds.add(id);
					}
				}
			}
		}
	}

	/**
	 * Resets all three static caches; only the roomIds clear happens under that list's lock.
	 */
	public static void clearDatas() {
		clearRequsetintReadMessageIds();
		clearGroupMessageListener();
		synchronized (roomIds) {
			roomIds.clear();
		}
	}

	public static void clearGroupMessageListener() {
		roomNames.clear();
	}

	/** 清除正在请求的已读消息Id */
	public static void clearRequsetintReadMessageIds() {
		if (RequsetingReadMessageIds != null)
			RequsetingReadMessageIds.clear();
	}

	/**
	 * id is either one message id or several joined by StringUtils.separator, e.g. "a" + separator
	 * + "b" removes both "a" and "b". Once removed, a later isRequseting call for that id returns
	 * false again, so a new read request can go out.
	 */
	public static void doAfterRequsetRead(String id) {
		if(id!=null){
			if (id.contains(StringUtils.separator)) {
				for (String a : id.split(StringUtils.separator)) {
					try {
						if(a!=null)
							RequsetingReadMessageIds.remove(a);
					} catch (Exception e) {
					}
				}
			} else {
				try {
					RequsetingReadMessageIds.remove(id);
				} catch (Exception e) {
				}
			}
		}
	}

	/** 处理必达性通知消息 */
	public static void doWithMustRecNotifyMessage(NotifyMessage notifyMessage) {
		if (notifyMessage == null)
			return;
		NotifyMsgType notifyMsgType = notifyMessage.getNotifyMsgType();
		if (notifyMsgType == null)
			return;
		// S01 and S02 are receipts. The ids in getRpt are written as Receive or Read to the
		// one-to-one table (isGroup false), and the new state is broadcast.
		switch (notifyMsgType) {
		case S01:
			setMessageSendStates(notifyMessage.getRpt(), false, MessageState.Receive);
			break;
		case S02:
			setMessageSendStates(notifyMessage.getRpt(), false, MessageState.Read);
			break;
		case R01:// 资料修改
			sendBroadcast(BroadcastActions.getContactChangeActionOrKey(), null, null);
			break;
		case R02:// 黑名单变动
			DoAfterLogin.requsetBlacklisted();
			sendBroadcast(BroadcastActions.getContactChangeActionOrKey(), null, null);
			break;
		case R03:// 加好友广播
			// The new-friend broadcast goes out first. Storage errors are swallowed, so the
			// receiveMsg call after this block still runs.
			TraversingUserInfo taUserInfo = notifyMessage.getAdf();
			if (taUserInfo != null && taUserInfo.getUsername() != null) {
				sendBroadcast(BroadcastActions.newFriendAction, BroadcastActions.idKey, taUserInfo.getUsername());
				try {
					UserItem userItem = new UserItem();
					userItem.setUsername(taUserInfo.getUsername());
					userItem.setNickname(taUserInfo.getNickname());
					userItem.setPortraitUrl(taUserInfo.getPortraiturl());
					FriendItem friendItem = new FriendItem();
					friendItem.setUserName(taUserInfo.getUsername());
					ChatUtils.addFriend(friendItem);
					FriendDb.insertFriend(taUserInfo.getUsername());
					UserDbUtils.insert(userItem, true);
				} catch (Exception e) {
				}
			}
			// Runs for every R03, even when adf or its username is missing.
			MessageReceiveCenter.receiveMsg(notifyMessage.getMsgid());
			break;
		case U01://会员等级更新
			// Starts an asynchronous request; userMemberGradeResponse applies the result to the
			// current user later.
			updateMemberGrade();
			sendBroadcast(BroadcastActions.getHasMeMessageAction(), null, null);
			;
			break;
		case C01://身份审核成功通知
			sendBroadcast(BroadcastActions.getCircleAuditSucceedAction(), null, null);
			sendBroadcast(BroadcastActions.getHasMeMessageAction(), null, null);
			break;
		case F02://朋友圈有新消息
			sendBroadcast(BroadcastActions.friendCircleHadNewMsgAction, null, null);
			break;
		case F01://被踢出群Json
			// Removes the user from the room named by getRoomId.
			ChatRoomUtil.kickOutRoom(notifyMessage.getRoomId());
			break;
		default:
			break;
		}
	}

	/** 处理非必达性通知消息 */
	static void doWithNotifyMessage(NotifyMessage notifyMessage) {
		if (notifyMessage == null)
			return;
		// These red-point types are separate from NotifyMsgType; U01 and F01 here mean token
		// refresh and new chat messages, not grade update and room removal.
		RedPointNotifyMsgType redPointNotifyMsgType = notifyMessage.getRedPointNotifyMsgType();
		if (redPointNotifyMsgType == null)
			return;
		switch (redPointNotifyMsgType) {
		case D01://未处理的红点通知(服务器对客户端的补偿)
			sendBroadcast(BroadcastActions.getHasMeMessageAction(), null, null);
			break;
		case U01://更新TOKen通知
			UpdateTokenUtil.updateToken();
			break;
		case F01://聊天室消息Json
			// With a lastid, fetching is driven from that id; without one, the no-argument
			// receiveMsg is used.
			String lastId = notifyMessage.getLastid();
			if (lastId == null)
				MessageReceiveCenter.receiveMsg();
			else
				MessageReceiveCenter.receiveMsg(lastId);
			break;
		case R01://新粉丝
			sendBroadcast(BroadcastActions.haveNewFansAction, null, null);
			break;
			case R02://通过遍历数据加好友
				// The action string doubles as the extra key. The adf object is attached only when
				// sendBroadcast can put its type into an Intent.
				sendBroadcast(BroadcastActions.addFriendByTraversingDataAction, BroadcastActions.addFriendByTraversingDataAction, notifyMessage.getAdf());
				break;
		default:
			break;
		}
	}

	/**
	 * 根据缓存获取群名
	 * @param id
	 * @return
	 */
	public static String getRoomName(String id) {
		// Returns null both for a null id and for an id not in the cache.
		if (id != null && roomNames != null)
			return roomNames.get(id);
		return null;
	}

	/**
	 * 在list中获取RoomName
	 * @param id
	 * @param rooms
	 * @return
	 */
	public static String getRoomNameByDbData(String id, List<ChatRoomItem> rooms) {
		// Linear scan where the first room whose id matches wins. Null, empty and unmatched inputs
		// all give null.
		if (id != null && rooms != null && rooms.size() != 0)
			for (ChatRoomItem roomItem : rooms) {

				if (roomItem != null && id.equals(roomItem.getRoomId()))
					return roomItem.getNickName();
			}
		return null;
	}

	private static boolean isConection() {
		XMPPConnection xmppconn = XmppUtils.getConnection();
		// Checks for a connection that exists and is currently connected.
		return xmppconn != null && xmppconn.isConnected();
	}

	/**
	 * 判断消息是否在请求抄送阶段
	 * 若没有则保存
	 * @return
	 */
	public static boolean isRequseting(String id) {
		// Check-and-add: returns true if the id is already in flight, otherwise records it and
		// returns false so the caller goes ahead. For example, the first call with "a" gives false
		// and the second gives true until doAfterRequsetRead("a"). An empty or null id gives false
		// and is not recorded.
		try {
			if (!TextUtils.isEmpty(id)) {
				boolean re = RequsetingReadMessageIds.contains(id);
				if (!re) {
					RequsetingReadMessageIds.add(id);
				}
				return re;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Unlike modifyRoomName, this also inserts ids not yet cached.
	 */
	public static void modifyGroupChatPacketName(String roomId, String name) {
		if (roomId != null && name != null) {
			roomNames.put(roomId, name);
		}
	}

	/**
	 * 修改群名缓存
	 * @param id
	 * @param name
	 */
	public static void modifyRoomName(String id, String name) {
		if (roomNames != null)
			synchronized (roomNames) {
				// Only renames rooms already in the cache; unknown ids are ignored.
				if (id != null && name != null && roomNames.containsKey(id)) {
					roomNames.put(id, name);
				}
			}
	}

	/**
	 * 把之前缓存的roomIds添加到ChatPacketListener
	 */
	public static void putRoomIdsToChatPacketListener() {
		if (roomIds != null) {
			// The database query and name lookups run on a new thread, so the caller is not
			// blocked.
			new Thread() {
				public void run() {
					// Queried once and reused as the fallback source for every room whose name is
					// not cached.
					List<ChatRoomItem> dbRooms = ChatRoomDbUtils.queryChatRooms();
					List<String> ids;
					synchronized (roomIds) {
						ids = new ArrayList<String>(roomIds);
					}
					// This runs on a new thread over a copy of the shared roomIds list, taken under
					// its lock, so a concurrent addRoomIds does not disturb the iteration.
					for (String roomId : ids) {
						if (!TextUtils.isEmpty(roomId)) {
							// The name comes from the memory cache first, then from the database
							// rows, and otherwise is set to an empty string, so the room is still
							// recorded.
							String roomName = roomNames.get(roomId);
							if (TextUtils.isEmpty(roomName))
								roomName = MessageProcessingCenter.getRoomNameByDbData(roomId, dbRooms);
							if (roomName == null)
								roomName = "";
							MessageProcessingCenter.addGroupChatPacketListener(roomId, roomName);
						}
					}
				};
			}.start();
		}
	}

	private static void removeConnectionLitener() {
		try {
			// Any exception, including one from a missing connection, is caught and only logged.
			XmppUtils.getConnection().removeConnectionListener(connectionListener);
			if (DebugLog.debug)
				DebugLog.logDebug("relogin", "移除connectionListener");
		} catch (Exception e) {
			if (DebugLog.debug)
				DebugLog.logDebug("relogin", "移除connectionListener失败");
		}
	}

	public static void removeGroupMessageListener(String roomId) {
		try {
			if (roomNames.containsKey(roomId)) {
				roomNames.remove(roomId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 移除所有监听
	 */
	public static void removeListeners() {
		XMPPConnection xmppConnection = XmppUtils.getConnection();
		if (xmppConnection != null) {
			// The packet listener is removed before the connection listener; nothing is done when
			// there is no connection.
			xmppConnection.removePacketListener(packetListener);
			removeConnectionLitener();
		}
	}

	/**
	 * Both read requests share responeHandler. It clears the in-flight ids on success and on
	 * failure, and on success marks the messages MarkRead.
	 */
	public static void requsetGroupMessageRead(MessageReadIdRequest request) {
		if (request != null) {
			YoYoClient.startRequest(ApiUrls.groupMessageReadUrl(), request, true, responeHandler);
		}
	}

	public static void requsetServerMessageRead(MessageReadIdRequest request) {
		if (request != null) {
			YoYoClient.startRequest(ApiUrls.serverMessageReadUrl(), request, true, responeHandler);
		}
	}

	/**
	 * 发送群发消息回执广播
	 * @param action
	 * @param list
	 */
	public static void sendBroadCast(String action, ArrayList<ChatMessage> list) {
		// The three sendBroadCast overloads differ only in the extra's type, and all use the key
		// "Message".
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("Message", list);
		YoYoApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * 发广播
	 */
	public static void sendBroadCast(String action, HashMap<String, ChatMessage> hashMap) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("Message", hashMap);
		YoYoApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * 发群发消息回执广播
	 * @param action
	 * @param receiver
	 */
	public static void sendBroadCast(String action, ChatMessage receiver) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("Message", receiver);
		YoYoApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * 发广播
	 */
	public synchronized static void sendBroadcast(String action, String key, Object value) {
		Intent intent = new Intent();
		// An extra is attached only when both key and value are non-null. String is tested before
		// Serializable, so strings use the String overload. A value of any other type is left off,
		// but the broadcast still goes out.
		if (value != null && key != null) {
			if (value instanceof String)
				intent.putExtra(key, (String) value);
			else if (value instanceof Serializable)
				intent.putExtra(key, (Serializable) value);

			else if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			}
		}
		intent.setAction(action);
		YoYoApplication.getInstance().sendBroadcast(intent);
	}

	static void sendOnLine() {
		// Presence is sent on its own thread, and any failure is ignored.
		new Thread() {
			public void run() {
				try {
					XmppUtils.sendOnLine();
				} catch (Exception e) {
				}
			};
		}.start();
	}

	/**
	 * 发阅读数改变广播
	 * @param roomId
	 * @param msgId
	 * @param string
	 */
	public synchronized static void sendReadCountBroadcast(String roomId, String msgId, String string) {
		// Nothing is sent unless all three values are present.
		if (roomId != null && msgId != null && string != null) {
			Intent intent = new Intent();
			intent.putExtra(BroadcastActions.roomIdKey, roomId);
			intent.putExtra(BroadcastActions.idKey, msgId);
			intent.putExtra(BroadcastActions.readCountKey, string);
			intent.setAction(BroadcastActions.readCountChangeAction);
			YoYoApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * 发送消息状态改变广播
	 * @param messageId
	 * @param state
	 */
	public synchronized static void sendSendStateBroadcast(String messageId, MessageState state) {
		// messageId may be several separator-joined ids when called from the multi-id
		// setMessageSendStates.
		if (messageId != null && state != null) {
			Intent intent = new Intent();
			intent.putExtra(BroadcastActions.idKey, messageId);
			intent.putExtra(BroadcastActions.sendStateKey, state);
			intent.setAction(BroadcastActions.sendStateChangeAction);
			YoYoApplication.getInstance().sendBroadcast(intent);
		}
	}

	public static void setMessageListener() {
		XMPPConnection xmppConnection = XmppUtils.getConnection();
		if (xmppConnection != null) {
			// The filter does the work: MyPacketFilter.accept handles notify messages and returns
			// false, so this listener's empty processPacket is not reached. An existing listener
			// is removed before being added again, so repeated calls do not register it twice on
			// one connection.
			if (packetFilter == null)
				packetFilter = new MyPacketFilter();
			if (packetListener == null)
				packetListener = new PacketListener() {
					@Override
					public void processPacket(Packet packet) {

					}
				};
			else
				xmppConnection.removePacketListener(packetListener);
			xmppConnection.addPacketListener(packetListener, packetFilter);
		}
	}

	public static void setMessageSendState(String Id, MessageState state) {
		// Chooses the table: an id not found by isExit in the one-to-one table (false) is treated
		// as a group message.
		setMessageSendState(Id, !ChatMessageDbHelper.isExit(Id, false), state);
	}

	/**
	 * 设置消息发送状态
	 * @param messageId
	 * @param state
	 */
	public synchronized static void setMessageSendState(String messageId, boolean isGroup, MessageState state) {
		// State only moves forward. The update happens only when the stored value is below the new
		// one, so a stored Read is not lowered to Receive. The broadcast is sent before the
		// database write.
		if (messageId != null && state != null && ChatMessageDbHelper.getMessageState(isGroup, messageId).intValue() < state.getValue()) {
			sendSendStateBroadcast(messageId, state);
			ChatMessageDbHelper.updateMessageSendState(isGroup, messageId, String.valueOf(state.getValue()));

		}
	}

	/**
	 * 多个消息
	 * @param ids
	 * @param state
	 */
	public synchronized static void setMessageSendStates(String ids, boolean isGroup, MessageState state) {
		// Unlike the single-id version, there is no forward-only check. The raw ids string is
		// broadcast once and then written as given.
		if (ids != null && state != null) {
			sendSendStateBroadcast(ids, state);
			setMessageStateWithoutBroadcast(ids, isGroup, state);

		}
	}

	/**
	 * 设置发送状态
	 * @param contents
	 * @param listResponse
	 */
	public synchronized static void setMessageSendStates(List<MessageContent> contents, SendStateListResponse listResponse) {
		// Returns only when both inputs are null; either one alone is enough to continue.
		if (contents == null && listResponse == null)
			return;
		List<SendState> listStates = null;
		// Treated as a failed request when the response is missing or when opCode or code is not
		// 1. Each message is then marked SendFail and reported as status 0, with the receiver used
		// as room id only for group chats.
		if (listResponse == null || listResponse.opCode != 1 || listResponse.getCode() != 1) {
			// 请求出错或者请求结果有问题
			if (contents == null || contents.size() == 0)
				return;
			listStates = new ArrayList<SendState>();
			for (MessageContent content : contents) {
				setMessageStateWithoutBroadcast(content.getMessageId(), content.isGroupChat(), MessageState.SendFail);
				listStates.add(new SendState(content.getMessageId(), 0, content.getCType() == ChatType.GroupChat ? content.getReceiver() : null));
			}
		} else if (listResponse != null) {
			// A successful response with a null data list returns without any broadcast.
			listStates = listResponse.data;
			if (listStates == null)
				return;
			SendState state;
			for (int i = 0; i < listStates.size(); i++) {
				state = listStates.get(i);
				int status = state.status;
				// A status of -1 means the user was removed from the room, so no state is written
				// for that message.
				if (status == -1) {
					ChatRoomUtil.kickOutRoom(state.roomId);
				} else {
					// Whether a message is a group message is inferred from whether the entry
					// carries a roomId.
					boolean isGroup = state.roomId != null;
					if (status == 0) {
						//列表中的状态={0}代表是推送失败
						setMessageStateWithoutBroadcast(state.msgid, isGroup, MessageState.SendFail);
					} else if (status == 1) {
						//列表中的状态={1}代表推送成功，或者成功推送到聊天服务器
						ChatMessageDbHelper.changeOrderNo(state.msgid, isGroup);
						// The order number is changed before the message is marked Sent.
						setMessageStateWithoutBroadcast(state.msgid, isGroup, MessageState.Sent);
					} else if (status == 2) {
						//列表中的状态={2}代表消息已经被接收端已读，或者已经成功推送到接收方
						setMessageStateWithoutBroadcast(state.msgid, isGroup, MessageState.Sent);
					}
				}

			}
		}
		// One broadcast under sendStateListKey carries every entry; no per-message state
		// broadcasts are sent here.
		if (listStates != null)
			sendBroadcast(BroadcastActions.sendStateChangeAction, BroadcastActions.sendStateListKey, listStates);

	}

	/**
	 * Separator-joined ids are split and written as an array, and a single id is written alone,
	 * with no forward-only check.
	 */
	private static void setMessageStateWithoutBroadcast(String ids, boolean isGroup, MessageState state) {
		if (ids != null && state != null) {
			if (ids.contains(StringUtils.separator)) {
				ChatMessageDbHelper.updateMessageStates(isGroup, String.valueOf(state.getValue()), ids.split(StringUtils.separator));
			} else
				ChatMessageDbHelper.updateMessageStates(isGroup, String.valueOf(state.getValue()), ids);
		}
	}

	public static void setReconnectListener() {
		// The listener is always removed first, so repeated calls do not stack listeners. It is
		// added back only while the connection is live.
		removeConnectionLitener();
		if (isConection()) {
			XmppUtils.getConnection().addConnectionListener(connectionListener);
			if (DebugLog.debug)
				DebugLog.logDebug("relogin", "添加connectionListener");
		}
	}

	private static void updateMemberGrade() {
		// The result arrives in userMemberGradeResponse.
		YoYoClient.startRequest(ApiUrls.memberGradeUrl(), new Request(), true, userMemberGradeResponse);
	}

	private static MyPacketFilter packetFilter;

	private static PacketListener packetListener;

	/**
	 * Works as a dispatcher rather than a selector: it handles packets inside accept.
	 */
	static public class MyPacketFilter implements PacketFilter {

		@Override
		public boolean accept(Packet packet) {
			if (packet != null) {
				if (packet instanceof Message) {
					Message message = (Message) packet;
					// Error messages and bodyless messages are skipped; any other body is parsed
					// as JSON into a NotifyMessage.
					if(message.getError()==null){
						String messageBody = message.getBody();
						if (messageBody != null) {
							NotifyMessage notifyMessage = gson.fromJson(messageBody, NotifyMessage.class);
							doWithNotifyMessage(notifyMessage);
						}
					}

				} else if (packet instanceof SASLFailure) {
					SASLFailure failure = (SASLFailure)packet;
					// A SASL not_authorized failure triggers a token refresh.
					if(failure!=null && Condition.not_authorized.equals(failure.getSASLError())){
						UpdateTokenUtil.updateToken();
					}
				}
			}
			// Always returns false: packets are handled above and never passed on to
			// packetListener.
			return false;
		}

	}

	/**
	 * Registered by setReconnectListener. It logs connection events and acts only on errors
	 * containing "conflict" and on successful reconnection.
	 */
	static ConnectionListener connectionListener = new ConnectionListener() {

		@Override
		public void authenticated(XMPPConnection connection) {

		}

		@Override
		public void connected(XMPPConnection connection) {

		}

		@Override
		public void connectionClosed() {
			if (DebugLog.debug)
				DebugLog.logDebug("来自连接监听,conn正常关闭");
		}

		@Override
		public void connectionClosedOnError(Exception exception) {
			if (exception != null && exception.getMessage() != null) {
				if (DebugLog.debug)
					DebugLog.logDebug("connectionClosedOnError:" + exception.getMessage());
				// A "conflict" error refreshes the token; a "Connection timed out" error is only
				// logged.
				if (exception.getMessage().contains("conflict")) {
					if (DebugLog.debug)
						DebugLog.logDebug("relogin", "来自连接监听,被挤掉线");
					UpdateTokenUtil.updateToken();
				}else if (exception.getMessage().contains("Connection timed out")) {
					if (DebugLog.debug)
						DebugLog.logDebug("relogin", "来自连接监听,连接超时");
				}
			}
		}

		@Override
		public void reconnectingIn(int seconds) {
			if (DebugLog.debug)
				DebugLog.logDebug("relogin", "来自连接监听,conn重连中..." + seconds);
		}

		@Override
		public void reconnectionFailed(Exception exception) {
			if (exception != null && exception.getMessage() != null) {
				if (DebugLog.debug)
					DebugLog.logDebug("relogin", "来自连接监听,conn失败：" + exception.getMessage());
			}
		}

		@Override
		public void reconnectionSuccessful() {
			if (DebugLog.debug)
				DebugLog.logDebug("relogin", "来自连接监听,conn重连成功");
			//广播自动连接
			MessageProcessingCenter.sendBroadcast(BroadcastActions.getReconnectionSuccessfulAction(), null, null);
			sendOnLine();
		}

	};
	/**
	 * Shared by both read-request methods, with toasts suppressed.
	 */
	private static ResponeHandler<Response> responeHandler = new ResponeHandler<Response>() {
		@Override
		protected boolean isCancelToast() {
			return true;
		}

		@Override
		public void onFailure(Response baseResponse, final Object object) {
			// Only MessageReadIdRequest payloads are handled, and on failure the ids are only
			// released from the in-flight list.
			if (object != null && object instanceof Request && object instanceof MessageReadIdRequest) {
				MessageProcessingCenter.doAfterRequsetRead(((MessageReadIdRequest) object).getIds());
			}
		}

		@Override
		public void onSuccess(Response baseResponse, final Object object) {
			if (object != null && object instanceof Request && object instanceof MessageReadIdRequest) {
				final  MessageReadIdRequest request=((MessageReadIdRequest) object);
				final String ids = request.getIds();
				
				// Ids are released before the state update, so new read requests for them are
				// allowed again right away.
				MessageProcessingCenter.doAfterRequsetRead(ids);
				new Thread() {
					public void run() {
						// Runs off the callback thread. A request with a roomId is written to
						// group storage, and ids may be separator-joined.
						MessageProcessingCenter.setMessageSendStates(ids, request.getRoomId() != null, MessageState.MarkRead);
					};
				}.start();
			}

		}
	};
	private static ResponeHandler<UserRankItem> userMemberGradeResponse = new ResponeHandler<UserRankItem>() {
		// The first flag set wins: senior gives 4, identified gives 3 and also marks the user
		// identified, ordinary gives 2, and anything else gives 1.
		private void doMemberGradeChange(UserRankItem baseResponse) {
			final UserItem currentUser = XmppUtils.getCurrentUser();
			if (baseResponse.getIsSeniorMember() == 1) {
				currentUser.setMemberGradeInt(4);
			} else if (baseResponse.getIsIdentificationMember() == 1) {
				currentUser.setIsIdentified(true);
				currentUser.setMemberGradeInt(3);
			} else if (baseResponse.getIsOrdinaryMember() == 1) {
				currentUser.setMemberGradeInt(2);
			} else {
				currentUser.setMemberGradeInt(1);
			}
			// The database insert comes before the grade-change broadcast, so receivers read the
			// stored grade.
			new Thread() {
				public void run() {
					UserDbUtils.insert(currentUser);
					MessageProcessingCenter.sendBroadcast(BroadcastActions.memberGradeChangeAction, null, null);
				};
			}.start();
		}

		@Override
		protected boolean isCancelToast() {
			return true;
		}

		@Override
		public void onFailure(UserRankItem baseResponse, Object object) {

		}

		@Override
		public void onSuccess(UserRankItem baseResponse, Object object) {
			// The has-me-message broadcast is sent before the grade is applied.
			if (object != null && object instanceof Request) {
				MessageProcessingCenter.sendBroadcast(BroadcastActions.getHasMeMessageAction(), null, null);
				doMemberGradeChange(baseResponse);
			}

		}
	};
}
