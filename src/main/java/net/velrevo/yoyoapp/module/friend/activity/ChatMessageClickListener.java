/*
 * Plays the face-rain effect when a chat message that carries face-rain play info is acted on; the
 * action state passed in is not used.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.callback.ChatMessageActionListener;

class ChatMessageClickListener implements ChatMessageActionListener {
	final ChatBaseActivity activity;

	ChatMessageClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onMessageAction(View view, ChatMessage message, int state) {
		// Messages without play info, or a null message, do nothing.
		if ((message != null) && (message.getFaceRainPlayInfo() != null)) {
			this.activity.playFaceRain(message.getFaceRainPlayInfo());
		}
	}
}
