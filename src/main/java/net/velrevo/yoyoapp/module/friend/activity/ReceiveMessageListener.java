package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.MessageRelayCenter;

class ReceiveMessageListener implements MessageRelayCenter.OnReceiveMessageListener {
	final ChatBaseActivity activity;

	ReceiveMessageListener(ChatBaseActivity paramChatBaseActivity) {
		this.activity = paramChatBaseActivity;
	}

	public void onReceiveMessage(MessageRelayCenter.NewMessageInfo paramNewMessageInfo) {
		if (paramNewMessageInfo == null) {
			return;
		}
		try {
			// While getHadMsgCount is nonzero, only the unread count is refreshed and the list is
			// left as is.
			if (this.activity.chatHistory.getHadMsgCount() != 0) {
				this.activity.updateUnreadCount(this.activity.chatHistory.getUnreadMsgIdsCount());
			}else{

			boolean bool = false;
			List<ChatMessage> localList = paramNewMessageInfo.chatMessages;
			// Checked before the list grows, so the view follows to the bottom only if it was
			// already there.
			if (this.activity.listView.getLastVisiblePosition() >= this.activity.adapter.getCount()) {
				bool = true;
			}
			List<ChatMessage> adapterSource = this.activity.adapter.getMessages();
			// A non-empty reload list replaces the contents. Otherwise new messages are appended
			// to the adapter's own list.
			if ((paramNewMessageInfo.isNeedReload) && (localList != null) && (localList.size() != 0)) {
				this.activity.adapter.setMessages(localList);
			}else if(paramNewMessageInfo.newMessages != null){
				adapterSource.addAll(paramNewMessageInfo.newMessages);
				this.activity.adapter.notifyDataSetChanged();
			}
			if (bool){
				this.activity.scrollToBottom(false);
			}
			try {
				// With an empty list, get(-1) throws. The catch then leaves lastMessage unchanged.
				ChatMessage localChatMessage = adapterSource.get(-1 + adapterSource.size());
				if (localChatMessage != null) {
					this.activity.lastMessage = localChatMessage;
				}
			} catch (Exception localException) {
			}
			this.activity.chatHistory.requsetServerMessageRead(adapterSource, false, null);
			this.activity.updateUnreadCount(this.activity.chatHistory.getUnreadMsgIdsCount());
			this.activity.playFaceRain(paramNewMessageInfo.faceRainPlayInfo);
			}
		} catch (Throwable localThrowable) {
		}
	}
}
