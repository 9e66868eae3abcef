/*
 * Picks which chat context menu to show on a long press, based on the pressed message's type.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatBaseActivity activity;

	MessageLongClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MessageType msgType = ((ChatMessage) this.activity.adapter.getItem(position)).getType();
		boolean isText = msgType == MessageType.MessageTypeText;
		boolean isVoice = msgType == MessageType.MessageTypeVoice;
		// Voice is also counted as media, but the voice branch comes first, so voice messages get
		// menu 2, not 3.
		boolean isMedia = (msgType == MessageType.MessageTypeImage) || (msgType == MessageType.MessageTypeVideo) || (msgType == MessageType.MessageTypeVoice) || (msgType == MessageType.MessageTypeLocation);

		// Face, recommend and relation messages share menu 1.
		if (msgType == MessageType.MessageTypeFace || msgType == MessageType.MessageTypeRecommend
				|| msgType == MessageType.MessageTypeRelation) {
			this.activity.showChatMenu(1, position);
		} else if (isText) {
			this.activity.showChatMenu(4, position);
		} else if (isVoice) {
			this.activity.showChatMenu(2, position);
		} else if (isMedia) {
			this.activity.showChatMenu(3, position);
		}
		// Returns true even when no menu fits the type, so the long press is always consumed.
		return true;
	}
}
