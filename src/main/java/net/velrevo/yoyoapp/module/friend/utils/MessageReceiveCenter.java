/*
 * Fetches pending chat messages from the server on one background worker, stores them and passes
 * them on. receiveMsg queues an id in waitRevList and starts a worker thread only while isReving
 * is false. requsetMessage drains the queue under the class lock, makes one receive request
 * outside it, hands the response to doAfterRecevieMessage, and repeats until the queue is empty.
 * doAfterRecevieMessage sorts the private and group lists, stores each message through
 * packetChatMessages, updates temporary chats, relays new messages to the open chat and posts
 * notifications. The response's shortKey is confirmed only when no insert in that round failed.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.db.SqliteManager;
import net.velrevo.yoyoapp.common.db.TemporaryChatDb;
import net.velrevo.yoyoapp.common.protocol.entity.Request;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.download.util.DownloadCheckUtil;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageComparator;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.NotifyMessage;
import net.velrevo.yoyoapp.module.friend.been.ReceiveMessageResponse;
import net.velrevo.yoyoapp.module.friend.been.ShortKeyRequset;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.MucSystemType;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.NotificationHelper;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.DebugLog;

public class MessageReceiveCenter {
	/**
	 * Marks a generic "fetch whatever is pending" request; receiveMsg drops it while one is
	 * already queued, so repeated generic triggers collapse into one fetch.
	 */
	public static String DEFAUL_ID = "emptyId";
	/**
	 * True while a worker thread is running; only requsetMessage clears it, either when it finds
	 * the queue empty or when it catches a Throwable.
	 */
	public static boolean isReving = false;
	public static List<String> waitRevList;
	/**
	 * Both callbacks are empty; requsetMessage reads the response from the return value of
	 * doRequest instead.
	 */
	static ResponeHandler<ReceiveMessageResponse> responeHandler = new ResponeHandler<ReceiveMessageResponse>() {

		@Override
		public void onSuccess(ReceiveMessageResponse result, Object obj) {
		}

		@Override
		public void onFailure(ReceiveMessageResponse result, Object obj) {
		}
	};
	static MessageComparator comparator = new MessageComparator(true);

	private static void doAfterRecevieMessage(final ReceiveMessageResponse resp, SQLiteDatabase db,InsertMessageState insertMessageState) {
		if (resp != null && resp.opCode == 1 && resp.getCode() == 1) {
			List<MessageContent> cont = resp.getSuc();
			List<MessageContent> mucContent = resp.getMuc();
			sortReceiveMessage(cont);
			sortReceiveMessage(mucContent);
			// Stays null when both lists are empty; insertTempMsgs then receives null, and the
			// relay and notification steps are skipped.
			HashMap<String, ChatMessage> latestByChat = null;
			if ((cont != null && cont.size() != 0)|| (mucContent != null && mucContent.size() != 0)) {
				latestByChat = new HashMap<String, ChatMessage>();
			}
			ArrayList<ChatMessage> suc = packetChatMessages(cont, latestByChat, db, false, insertMessageState);
			ArrayList<ChatMessage> muc = packetChatMessages(mucContent, latestByChat, db, true, insertMessageState);
			boolean isExit = false;
			// isExit becomes true only when the currently open chat is one of the conversations
			// that got a new message, and only then are the stored lists relayed to the chat
			// screen.
			if (ChatUtils.getCurrentChatId() != null && latestByChat != null && latestByChat.size() !=0) {
				try {
					isExit = latestByChat.containsKey(ChatUtils.getCurrentChatId());
				} catch (Exception e) { }
			}
			// The return value is used below to refresh temporary chats even when this response
			// stored no new message.
			boolean isRefresh = TemporaryChatDb.insertTempMsgs(latestByChat);//插入临时聊天
			List<NotifyMessage> ntf = resp.getNtf();//提醒消息
			if (ntf != null && ntf.size() != 0) {
				NotifyMessage notifyMessage = null;
				for (int i = 0; i < ntf.size(); i++) {
					notifyMessage = ntf.get(i);
					MessageProcessingCenter.doWithMustRecNotifyMessage(notifyMessage);
				}
			}
			if (latestByChat != null && latestByChat.size() != 0) {
				MessageProcessingCenter.sendBroadCast(BroadcastActions.refreshTempChatByNewMessageAction, latestByChat);//发广播刷新临时聊天
			}else if(isRefresh){
				ChatActivityEnterclose.sendRefreshTempChatBroadcast();
			}
			if (suc != null && suc.size() != 0 && isExit) {
				// 中继消息
				MessageRelayCenter.doReceivedMessage(suc, false);
			}
			if (muc != null && muc.size() != 0 && isExit) {
				// 中继消息
				MessageRelayCenter.doReceivedMessage(muc, true);
			}
			if (latestByChat != null && latestByChat.size() != 0) {
				String groudId = null;
				// A group message whose room has no name yet triggers a room info request and gets
				// no notification. notifyIfNeeded runs once per response, for the key of the first
				// notified entry; HashMap order decides which entry that is.
				for (Map.Entry<String, ChatMessage> entry : latestByChat.entrySet()) {
					ChatMessage m = entry.getValue();
					if (m.isGroupChat()&& DownloadCheckUtil.isEmpty(m.getRoomName())) {
						ChatRoomUtil.requsetRoomInfo(m.getRoomId());
						continue;
					}
					if(groudId == null){
						groudId = NotificationHelper.getNotifyKey(m);
						NotificationHelper.notifyIfNeeded(groudId);
					}
					NotificationHelper.showMessageNotification(m);
				}
			}
		}
	}

	private static boolean isExit(SQLiteDatabase db,
			MessageContent message) {
		return ChatMessageDbHelper.isExit(message.getMessageId(),
				message.getRoomid() != null, db);
	}

	/**
	 * Drops all queued ids but does not stop a worker already running; isReving ends with the
	 * value it had on entry.
	 */
	public static synchronized void loginOut() {
		boolean wasReving = isReving;
		isReving = true;
		try{
			if(waitRevList != null){
				waitRevList.clear();
				waitRevList = null;
			}
		}catch(Exception e){
			
		}
		isReving = wasReving;
	}

	private static ArrayList<ChatMessage> packetChatMessages(
			List<MessageContent> cont, HashMap<String, ChatMessage> latestByChat,
			SQLiteDatabase db, boolean isMuc,
			InsertMessageState insertMessageState) {
		// Returns null rather than an empty list, so every caller checks for null.
		if (cont == null || cont.size() == 0) {
			return null;
		}
		ArrayList<ChatMessage> ms = new ArrayList<ChatMessage>();
		MessageContent mc = null;
		HashMap<String, MessageContent> groupSysckMsg = null;
		for (int i = 0; i < cont.size(); i++) {
			mc = cont.get(i);
			// 通过id判断消息是否存在
			if (mc.getSender() == null || isExit(db, mc)) {
				continue;
			}
			// Every group message with a system type is kept per room, where a later one replaces
			// an earlier one for the same room. Nickname changes are not stored as chat messages
			// at all.
			if (isMuc) {
				MucSystemType systemType = mc.getMucSystemType();
				if (groupSysckMsg == null) {
					groupSysckMsg = new HashMap<String, MessageContent>();
				}

				if (systemType != null) {
					groupSysckMsg.put(mc.getRoomid(), mc);
				}
				if (systemType != null
						&& systemType == MucSystemType.ModifyNickName) {
					continue;
				}
			}
			long time;

			ChatMessage lessNoMsg = null;
			long odn2 = 0l;
			ChatMessage largeNoMsg = null;
			try {
				// odn carries two order numbers joined by the separator. If parsing or the lookup
				// fails, largeNoMsg stays null and the message keeps its server time.
				String[] odns = mc.getOdn().split(StringUtils.SEPARATOR);
				long odn1 = Long.valueOf(odns[0]);
				odn2 = Long.valueOf(odns[1]);
				largeNoMsg = ChatMessageDbHelper.checkHadLargeOrderNo(
						mc.getRoomid(), mc.getSender(), odn1, odn2, db);

				if (largeNoMsg != null) {
					// 检查比此消息orderno小的消息
					lessNoMsg = ChatMessageDbHelper.checkHadLessOrderNo(
							mc.getRoomid(), mc.getSender(), odn1, odn2, db);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A stored message from the same sender and room with a larger order number moves this
			// one to just before it. Example: larger at 1000 and no smaller gives (1000+998)/2 =
			// 999; a smaller one at 990 within GROUP_OFFSET_TIME gives (1000+990)/2 = 995.
			if (largeNoMsg != null) {
				long nMsgTime_ = largeNoMsg.getTime();
				long sMsgTime_ = nMsgTime_ - 2l;
				if (lessNoMsg != null
						&& nMsgTime_ - lessNoMsg.getTime() < ChatMessageUtil.GROUP_OFFSET_TIME) {
					sMsgTime_ = lessNoMsg.getTime();
				}
				time = (nMsgTime_ + sMsgTime_) / 2l;
				if (DebugLog.debug) {
					try {
						DebugLog.logDebug(
								"osean",
								String.format(
										"大(oderNo:%d - time:%d)----当前(oderNo:%d - time:%d)---小(oderNo:%d - time:%d)---改后(oderNo:%d - time:%d)",
										largeNoMsg.getOrderNo2(), nMsgTime_,
										odn2, mc.getTime(), lessNoMsg == null ? -1l : lessNoMsg
												.getOrderNo2(), lessNoMsg == null ? -1l : lessNoMsg
												.getTime(), odn2, time));
					} catch (Exception x) {
					}
				}
				mc.setTime(time);
			}
			ChatMessage message = ChatMessageUtil.packetReceiveMessage(mc);
			message.setUnread(true);
			// largerNoMsgId tells MessageRelayCenter that this message arrived out of order.
			if (largeNoMsg != null) {
				message.largerNoMsgId = largeNoMsg.getMessageId();
			}
			boolean insertSuc = false;
			try {
				insertSuc = ChatMessageDbHelper.insertMessage(db, message,
						isMuc);
				// A false result or an exception flags the whole response as failed; the message
				// is then left out of ms and latestByChat.
				if(!insertMessageState.isHadFail && !insertSuc){
					insertMessageState.isHadFail =true;
				}
			} catch (Exception e) {
				 insertMessageState.isHadFail = true;
			}
			if (insertSuc) {
				ms.add(message);
			}
			// Keeps the newest message per conversation key; on equal times the one seen first
			// stays.
			if (insertSuc && latestByChat != null) {
				String chatId = ChatUtils.getOppName(message);
				ChatMessage latest = latestByChat.get(chatId);
				// 刷新临时聊天
				if (latest == null || latest.getTime() < message.getTime()) {
					latestByChat.put(chatId, message);
				}
			}
		}
		ChatRoomUtil.doBySystemMessage(groupSysckMsg);
		return ms;
	}

	public static void receiveMsg() {
		receiveMsg(DEFAUL_ID);
	}

	public static synchronized void receiveMsg(String messageId) {
		// Ignores empty ids and a second queued generic request, and does nothing while no user is
		// logged in.
		if (DownloadCheckUtil.isEmpty(messageId)
				|| (DEFAUL_ID.equals(messageId) && waitRevList != null && waitRevList.contains(DEFAUL_ID))) {
			return;
		}
		if (DownloadCheckUtil.isEmpty(XmppUtils.getCurrentUserName())) {
			return;
		}
		if (waitRevList == null) {
			waitRevList = new ArrayList<String>();
		}
		waitRevList.add(messageId);
		startReceiveMsg();
	}

	/**
	 * The queue is checked under the class lock, but the network request runs outside it so
	 * receiveMsg can keep queuing. Only the last queued id is checked: if it is a real id that is
	 * already stored, the fetch is skipped and the queue is looked at again.
	 */
	static void requsetMessage() {
		synchronized (MessageReceiveCenter.class) {
			if (waitRevList == null || waitRevList.size() == 0) {
				isReving = false;
				return;
			}
			try {
				int size = waitRevList.size();
				String lastId = waitRevList.get(size - 1);
				waitRevList.clear();
				if (!DEFAUL_ID.equals(lastId) && ChatMessageDbHelper.isExit(lastId)) {
					requsetMessage();
					return;
				}
			} catch (Exception e) {
			}
		}
		try {
			ReceiveMessageResponse resp = YoYoClient.doRequest(ApiUrls.receiveMessage(),
					new Request(), responeHandler);
			SQLiteDatabase db = SqliteManager
					.getInstance().getWritableDatabase();
			InsertMessageState insertMessageState = new  InsertMessageState();
			try {
				long startTime = System.currentTimeMillis();
				if (DebugLog.debug) {
					DebugLog.logDebug("osean", "开始接收消息------");
				}
				doAfterRecevieMessage(resp, db,insertMessageState);
				if (DebugLog.debug) {
					long elapsed = System.currentTimeMillis() - startTime;
					DebugLog.logDebug("osean", "------接收消息时间：" + elapsed);
				}
			} catch (Exception e) {
				insertMessageState.isHadFail = true;
			}
			// The database is closed once per round, after all inserts of that response.
			SqliteManager.getInstance().close();
			boolean shortKey = resp != null
					&& !DownloadCheckUtil.isEmpty(resp.getShortKey());
			// 消息全部插入成功后才提交shortKey
			if (shortKey && !insertMessageState.isHadFail) {
				YoYoClient.doRequest(ApiUrls.confirmShortKey(), new ShortKeyRequset(resp.getShortKey()), null);
			}
			// Calls itself until the queue is empty; each round adds a stack frame.
			requsetMessage();
		} catch (Throwable t) {
			isReving = false;
		}
	}

	public static void sortByTime(List<MessageContent> cont) {
		if (cont != null && cont.size() > 1) {
			Collections.sort(cont, comparator);
		}
	}
	private static void sortReceiveMessage(List<MessageContent> cont) {
		if (cont != null && cont.size() > 1) {
			sortByTime(cont);
		}
	}
	/**
	 * Only called while receiveMsg holds the class lock, the same lock the worker takes to clear
	 * isReving, so the check and set do not race with it.
	 */
	private static void startReceiveMsg() {
		if (!isReving) {
			isReving = true;
			new Thread() {
				public void run() {
					requsetMessage();
				}
			}.start();
		}
	}

	/**
	 * One instance is shared by both packetChatMessages calls for a response and decides whether
	 * the shortKey is confirmed.
	 */
	static class InsertMessageState {
		public boolean isHadFail;//有消息没插入成功
	}
}
