package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.callback.ChatMessageActionListener;

class ChatMessageClickListener implements ChatMessageActionListener {
	final ChatBaseActivity activity;

	ChatMessageClickListener(ChatBaseActivity paramChatBaseActivity) {
		this.activity = paramChatBaseActivity;
	}

	public void onMessageAction(View paramView, ChatMessage paramChatMessage, int paramInt) {
		// Messages without face-rain data are ignored, so clicks on ordinary messages do nothing
		// here.
		if ((paramChatMessage != null) && (paramChatMessage.getFaceRainPlayInfo() != null)) {
			this.activity.playFaceRain(paramChatMessage.getFaceRainPlayInfo());
		}
	}
}
