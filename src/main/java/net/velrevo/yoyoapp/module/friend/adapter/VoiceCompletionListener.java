/*
 * When a voice message finishes playing, this starts the next voice message after it whose file
 * path is still empty, unless the finished message was paused. Otherwise it resets voice views to
 * the default state. It relies on the adapter's playingIndex still pointing at the finished
 * message.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;

import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil;
import net.velrevo.yoyoapp.module.friend.utils.RefreshChatAdapterUtil.VoiceViewState;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

	final FriendChatAdapter adapter;

	VoiceCompletionListener(FriendChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops when playingIndex is unset or past the end of the list.
		if (adapter.messages == null || adapter.messages.size() == 0
				|| adapter.playingIndex < 0
				|| adapter.messages.size() <= adapter.playingIndex)
			return;

		ChatMessage sourceMessage = adapter.messages.get(adapter.playingIndex);

		// Find next message
		int destIndex = 0;
		ChatMessage destMessage = null;
		// The scan starts at 0, but only indexes after playingIndex qualify, and messages that
		// already have a file path are passed over. E.g. playing index 3 with voice messages at 2,
		// 5 (no path) and 6 gives destIndex 5.
		for (int i = 0; i < adapter.messages.size(); i++) {
			ChatMessage message = adapter.messages.get(i);
			if (adapter.playingIndex != -1 && i > adapter.playingIndex
					&& message.getType() == MessageType.MessageTypeVoice
					&& TextUtils.isEmpty(message.getFilePath())) {
				destMessage = message;
				destIndex = i;
				break;
			}
		}

		// A set isHadPause on the finished message stops the chain, even when a next message
		// exists.
		if (destMessage != null && sourceMessage != null
				&& !sourceMessage.isHadPause) {
			adapter.playVoiceAt(destIndex);
		} else {
			RefreshChatAdapterUtil.refreshVoiceView(adapter.listView, adapter,
					null, VoiceViewState.Default);
		}
	}
}
