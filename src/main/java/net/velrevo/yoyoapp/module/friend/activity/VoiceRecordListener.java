/*
 * Turns a finished voice recording into a chat message and adds it to the conversation.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import java.io.File;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;

class VoiceRecordListener implements net.velrevo.yoyoapp.ui.VoiceRecordListener {
	final ChatBaseActivity activity;

	VoiceRecordListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	public void onRecordComplete(String path, int duration) {
		// Durations from 2 to 60 inclusive are accepted, so a 1-second or 61-second recording is
		// dropped, as is a null path.
		if ((path != null) && (duration <= 60) && (duration >= 2)) {
			File voiceFile = new File(path);
			// The path must name an existing regular file; a missing file or a directory sends
			// nothing.
			if (voiceFile.isFile()) {
				ChatMessage message = ChatMessageUtil.packetVoiceMessage(this.activity.roomId, this.activity.roomName,
						this.activity.userName, this.activity.nickName, voiceFile.getPath(), null, duration,
						this.activity.roomMemberCount);
				this.activity.addMessage(message);
			}
		}
	}
}
