/*
 * Delivers freshly stored messages to the chat screen that is currently open. That screen
 * registers its adapter, history, listener and a roomId (group) or userId (private) through
 * setListenerDatas and clears them with reset. init must run before doReceivedMessage, because the
 * handler is used without a null check. doReceivedMessage posts the list to MyHandler, which runs
 * receivedMessage on the handler's thread and passes the resulting NewMessageInfo, or null, to the
 * listener. receivedMessage keeps only messages for the open chat, chooses which to show and mark
 * read, and says whether the adapter must reload a resorted list capped at 300 entries.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.module.friend.adapter.FriendChatAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.FaceRainPlayInfo;
import net.velrevo.yoyoapp.module.friend.been.MessageIdAndTime;

public class MessageRelayCenter {
	private static boolean isCanShowDelayMessage = true;
	private static MyHandler handler;
	private static FriendChatAdapter chatAdapter;
	private static GetChatHistory chatHistory;
	private static String userId;
	static OnReceiveMessageListener receiveMessageListener;
	static String roomId;
	private MessageRelayCenter() {

	}

	public static void doReceivedMessage(List<ChatMessage> cont, boolean isMuc) {
		// Drops lists of the wrong kind: group lists need a room to be open, and private lists
		// need no room to be open.
		if ((isMuc && roomId == null) || (!isMuc && roomId != null)) {
			return;
		}
		if (!isCanJob()) {
			return;
		}
		if (cont == null || cont.size() == 0) {
			return;
		}
		Message msg = new Message();
		msg.obj = cont;
		handler.sendMessage(msg);
	}

	public static void init() {
		handler = new MyHandler();
	}

	public static boolean isCanJob() {
		// The open chat counts as registered only when the adapter, the history and one of the two
		// chat ids are all set.
		return chatAdapter != null && (roomId != null || userId != null)&& chatHistory != null;
	}

	public static boolean isCanShowDelayMessage() {
		return isCanShowDelayMessage;
	}

	private static boolean isContain(ArrayList<ChatMessage> chatList, ChatMessage newMessage) {
		if (chatList == null || chatList.size() == 0 || newMessage == null) {
			return false;
		}
		ChatMessage c;
		// Matches by message id, scanning from the end of the list.
		for (int i = chatList.size() - 1; i >= 0; i--) {
			c = chatList.get(i);
			if (c.getMessageId() != null && c.getMessageId().equals(newMessage.getMessageId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false, without adding, only when the message is older than the start of the last-20
	 * window and not newer than the last entry. Example: with 50 entries the window starts at
	 * index 30. Otherwise the message is appended, so later messages in the same batch are
	 * compared against it too.
	 */
	private static boolean isInArraylist(ArrayList<ChatMessage> chatList,
			ChatMessage newMessage) {
		if (chatList == null || chatList.size() == 0 || newMessage == null) {
			return true;
		}
		int size = chatList.size();
		ChatMessage cBegin;
		ChatMessage cLast;
		if (size > 20) {
			cBegin = chatList.get(size - 20);
		} else {
			cBegin = chatList.get(0);
		}
		cLast = chatList.get(size - 1);
		if (newMessage.getTime() < cBegin.getTime()
				&& newMessage.getTime() <= cLast.getTime()) {
			return false;
		}
		chatList.add(newMessage);
		return true;
	}

	@SuppressWarnings("unchecked")
	static NewMessageInfo receivedMessage(List<ChatMessage> cont) {
		FaceRainPlayInfo play = null;
		ArrayList<ChatMessage> chatList = new ArrayList<ChatMessage>();
		// Working copy of the shown messages, used for duplicate and window checks and grown by
		// isInArraylist.
		chatList.addAll(chatAdapter.getMessages());
		ArrayList<ChatMessage> viewMessages = null;
		ArrayList<ChatMessage> sendRead = null;
		int size = cont.size();
		boolean isHaveLargeOrderNoMsgId = false;
		boolean hasImage = false;
		for (int i = 0; i < size; i++) {
			if(chatAdapter == null){
				return null;
			}
			ChatMessage newMessage = cont.get(i);
			boolean isOK = true;
			if (newMessage.isGroupChat()) {
				if (roomId == null || !roomId.equals(newMessage.getRoomId())) {
					isOK = false;
				}
			} else {
				if (userId == null || !userId.equals(newMessage.getUserName())) {
					isOK = false;
				}
			}
			if (!isOK) {
				continue;
			}
			if (isContain(chatList, newMessage)) {
				continue;
			}
			if (viewMessages == null) {
				viewMessages = new ArrayList<ChatMessage>();
			}
			if (newMessage.getContent() != null && (newMessage.getContent().getImg() != null || newMessage.getContent().getVideo() != null)) {
				hasImage = true;
				chatHistory.addImageInfo(ChatMessageUtil.getImageInfo(newMessage));
			}
			String largerNoMsgId = newMessage.largerNoMsgId;
			// While getHadMsgCount is nonzero, matching messages are neither shown nor marked read
			// here.
			if(chatHistory.getHadMsgCount() == 0){
				// Messages that arrived in order are shown directly. An out-of-order one is shown
				// only if it falls inside the recent window; otherwise its id and time are
				// recorded as unread when delayed display is allowed.
				if(largerNoMsgId == null || isInArraylist(chatList, newMessage)){
					// Only the first face-rain info in the batch is kept.
					if(newMessage.getFaceRainPlayInfo() != null && play == null){
						play = newMessage.getFaceRainPlayInfo();
					}
					newMessage.setUnread(false);//消息设置为已读
					if(sendRead == null){
						sendRead = new ArrayList<ChatMessage>();
					}
					sendRead.add(newMessage);
					if (largerNoMsgId != null) {
						isHaveLargeOrderNoMsgId = true;
					}
					viewMessages.add(newMessage);
				}else{
					if (isCanShowDelayMessage) {
						chatHistory.addUnreadMessageId(new MessageIdAndTime(newMessage.getMessageId(), newMessage.getTime()));
					}
				}
			}
		}
		List<ChatMessage> cMessages = null;
		boolean isNeedReload = false;
		if(chatList != null && chatList.size() != 0){
			chatList.clear();
		}
		if (isCanJob()) {
			// Rechecked because the chat may have been reset while the batch was processed; the
			// database update runs on its own thread.
			setMessageStateToRead(sendRead);
		}
		if (hasImage) {
			chatAdapter.showImages();
		}
		if (viewMessages == null || viewMessages.size() == 0) {// 无新消息显示
			return null;
		}
		chatAdapter.closeImageWindow();
		// Even without a later-ordered message, a new message older than the last shown one forces
		// resorting; it is checked before the list to reload is built, so that list holds it.
		boolean tempHookNeedReload = (!isHaveLargeOrderNoMsgId);
		if (tempHookNeedReload && chatAdapter.getMessages().size() != 0) {
			ChatMessage cFirst_ = viewMessages.get(0);
			ChatMessage cLast_ = chatAdapter.getMessages().get(chatAdapter.getMessages().size() - 1);
			// 新消息比已显示的最后一条早时也需要重新排序
			if (cLast_.getTime() > cFirst_.getTime()) {
				isHaveLargeOrderNoMsgId = true;
			}
		}
		if (isHaveLargeOrderNoMsgId && cMessages == null) {
			cMessages = new ArrayList<ChatMessage>();
			cMessages.addAll(chatAdapter.getMessages());
		}
		// Caps the list at 300 entries. Example: 290 shown plus 15 new gives sub 5, so the
		// combined 305 entries are trimmed to the last 300 and a reload is forced.
		int sub = chatAdapter.getCount() + viewMessages.size() - 300;
		if (sub > 0) {
			List<ChatMessage> list;
			if(cMessages == null){
				list = new ArrayList<ChatMessage>();
			}else{
				list = cMessages;
				list.clear();
			}
			list.addAll(chatAdapter.getMessages());
			list.addAll(viewMessages);
			cMessages = list.subList(sub, list.size());
			isNeedReload = true;
		}else{
			// Under the cap, a reload happens only when resorting is needed; otherwise cMessages
			// stays null.
			isNeedReload = isHaveLargeOrderNoMsgId;
			if(cMessages != null){
				cMessages.addAll(viewMessages);
			}
		}
		if(isHaveLargeOrderNoMsgId){
			chatHistory.sortImageInfo();
		}
		if (isHaveLargeOrderNoMsgId || sendRead == null
				|| sendRead.size() != viewMessages.size()) {
			chatHistory.sortByTime(cMessages);
		}
		return new NewMessageInfo(cMessages, viewMessages,isNeedReload, play);
	}
	/**
	 * 清空
	 */
	public static void reset() {
		receiveMessageListener = null;
		chatAdapter = null;
		chatHistory = null;
		roomId = null;
		// Delayed display goes back to its default of allowed.
		isCanShowDelayMessage = true;
		userId = null;
	}

	public static void setCanShowDelayMessage(boolean isCanShowDelayMessage) {
		MessageRelayCenter.isCanShowDelayMessage = isCanShowDelayMessage;
	}

	public static void setListenerDatas(
			OnReceiveMessageListener receiveMessageListener,
			FriendChatAdapter chatAdapter, GetChatHistory chatHistory,String roomId,String userId) {
		MessageRelayCenter.receiveMessageListener = receiveMessageListener;
		MessageRelayCenter.chatAdapter = chatAdapter;
		MessageRelayCenter.chatHistory = chatHistory;
		MessageRelayCenter.roomId = roomId;
		MessageRelayCenter.userId = userId;
	}

	private static void setMessageStateToRead(final ArrayList<ChatMessage> senToRead) {
		if(senToRead == null || senToRead.size() == 0){
			return;
		}
		// Taken from roomId before the thread starts, so a later reset does not change which table
		// gets updated.
		final boolean isMuc = roomId != null;
		new Thread(){
			public void run() {
				ChatMessageDbHelper.setMessageStateToRead(senToRead,isMuc);
			};
		}.start();
	}

	static class MyHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Any Throwable from receivedMessage is swallowed, and the listener is then called
			// with null.
			ArrayList<ChatMessage> o = (ArrayList<ChatMessage>) msg.obj;
			if (o != null) {
				NewMessageInfo ne = null;
				try{
					ne = MessageRelayCenter.receivedMessage(o);
				}catch(Throwable e){
					
				}
				if (MessageRelayCenter.receiveMessageListener != null) {
					MessageRelayCenter.receiveMessageListener.onReceiveMessage(ne);
				}
			}
		}
	}

	/**
	 * chatMessages is the full list to load when isNeedReload is set, newMessages holds the
	 * messages to append, and faceRainPlayInfo is the first one found in the batch.
	 */
	public static class NewMessageInfo {
		public List<ChatMessage> chatMessages;
		public List<ChatMessage> newMessages;
		public boolean isNeedReload;
		public FaceRainPlayInfo faceRainPlayInfo = null;
		public NewMessageInfo(List<ChatMessage> chatMessages,List<ChatMessage> newMessages,boolean isNeedReload,FaceRainPlayInfo faceRainPlayInfo){
			this.chatMessages = chatMessages;
			this.newMessages = newMessages;
			this.isNeedReload = isNeedReload;
			this.faceRainPlayInfo = faceRainPlayInfo;
		}

	}

	public interface OnReceiveMessageListener{

		void onReceiveMessage(NewMessageInfo newMessageInfo);
	}
}
