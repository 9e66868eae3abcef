package net.velrevo.yoyoapp.module.friend.activity;

import java.io.File;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;

class VoiceRecordListener implements net.velrevo.yoyoapp.ui.VoiceRecordListener {
	final ChatBaseActivity activity;

	VoiceRecordListener(ChatBaseActivity paramChatBaseActivity) {
		this.activity = paramChatBaseActivity;
	}

	public void onRecordComplete(String paramString, int paramInt) {
		// Only lengths from 2 to 60 inclusive are sent. Null paths and non-files are dropped
		// silently.
		if ((paramString != null) && (paramInt <= 60) && (paramInt >= 2)) {
			File localFile = new File(paramString);
			if (localFile.isFile()) {
				ChatMessage message = ChatMessageUtil.packetVoiceMessage(this.activity.roomId, this.activity.roomName,
						this.activity.userName, this.activity.nickName, localFile.getPath(), null, paramInt,
						this.activity.roomMemberCount);
				this.activity.addMessage(message);
			}
		}
	}
}
