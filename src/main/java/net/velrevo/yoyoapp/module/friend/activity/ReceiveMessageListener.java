/*
 * Applies incoming chat messages from the relay center to the open chat. The list is reloaded or
 * appended, kept at the bottom if it was there, and the last message is recorded. Read receipts
 * and the unread count are then updated and any face rain is played.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.MessageRelayCenter;

class ReceiveMessageListener implements MessageRelayCenter.OnReceiveMessageListener {
	final ChatBaseActivity activity;

	ReceiveMessageListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onReceiveMessage(MessageRelayCenter.NewMessageInfo messageInfo) {
		if (messageInfo == null) {
			return;
		}
		try {
			// When hadMsgCount is nonzero only the unread count is refreshed, and the list is left
			// untouched.
			if (this.activity.chatHistory.getHadMsgCount() != 0) {
				this.activity.updateUnreadCount(this.activity.chatHistory.getUnreadMsgIdsCount());
			}else{

			boolean wasAtBottom = false;
			List<ChatMessage> reloadMessages = messageInfo.chatMessages;
			// Checked before the list changes so that wasAtBottom reflects the user's position
			// before the new messages arrive.
			if (this.activity.listView.getLastVisiblePosition() >= this.activity.adapter.getCount()) {
				wasAtBottom = true;
			}
			List<ChatMessage> adapterSource = this.activity.adapter.getMessages();
			// A full reload is used only when asked for and when the reload list is non-empty;
			// otherwise the new messages are appended to the adapter's own list.
			if ((messageInfo.isNeedReload) && (reloadMessages != null) && (reloadMessages.size() != 0)) {
				this.activity.adapter.setMessages(reloadMessages);
			}else if(messageInfo.newMessages != null){
				adapterSource.addAll(messageInfo.newMessages);
				this.activity.adapter.notifyDataSetChanged();
			}
			if (wasAtBottom){
				this.activity.scrollToBottom(false);
			}
			try {
				// An empty list makes get(-1) throw, and the catch keeps lastMessage unchanged.
				ChatMessage lastMessage = adapterSource.get(-1 + adapterSource.size());
				if (lastMessage != null) {
					this.activity.lastMessage = lastMessage;
				}
			} catch (Exception e) {
			}
			// Read receipts are requested over the whole adapter list, and the unread count is
			// refreshed afterwards.
			this.activity.chatHistory.requsetServerMessageRead(adapterSource, false, null);
			this.activity.updateUnreadCount(this.activity.chatHistory.getUnreadMsgIdsCount());
			this.activity.playFaceRain(messageInfo.faceRainPlayInfo);
			}
		} catch (Throwable t) {
		}
	}
}
