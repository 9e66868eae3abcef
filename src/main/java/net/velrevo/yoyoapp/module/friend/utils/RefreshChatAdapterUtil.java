/*
 * Updates chat rows that are on screen in place, instead of redrawing the whole list.
 * refreshGifMovie gives a loaded GIF to every visible row whose message face code matches and
 * hides that row's loading bar. The refreshVoiceView pair set loading and playing flags on
 * messages, then refresh each visible voice row: status, unread dot, side, duration text and play
 * animation. Both fall back to notifyDataSetChanged when no ListView is given. Only children
 * returned by getChildAt are touched.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.graphics.Movie;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

import net.velrevo.yoyoapp.module.friend.adapter.FriendChatAdapter;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.ui.PlayVoiceView;
import net.velrevo.yoyoapp.ui.chatview.ChatItemView;
import net.velrevo.yoyoapp.ui.chatview.ContentLayout;
import net.velrevo.yoyoapp.ui.chatview.RuleType;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;

public class RefreshChatAdapterUtil {
	public static void refreshGifMovie(ListView listView, BaseAdapter adapter,
			String faceCode, Movie movie) {
		// A missing code or movie, or a missing adapter, does nothing; a missing list falls back
		// to a full refresh.
		if (faceCode == null || movie == null) {
			return;
		}
		if (adapter == null) {
			return;
		}
		if (listView == null) {
			adapter.notifyDataSetChanged();
			return;
		}

		int childNum = listView.getChildCount();
		View childView = null;
		for (int i = 0; i < childNum; i++) {
			childView = listView.getChildAt(i);
			// Rows are matched through the ChatMessage stored as the view tag, not by position.
			if (childView != null && childView instanceof ChatItemView) {
				Object obj = childView.getTag();
				ChatItemView chatItemView = (ChatItemView) childView;
				if (obj != null && obj instanceof ChatMessage) {
					MessageContent content = ((ChatMessage) obj).getContent();
					if (content != null) {
						// Every visible row with the same face code gets the same Movie instance.
						if (content.getFace() != null && faceCode.equals(content.getFace().getCode())) {
							ContentLayout contentLayout = chatItemView
									.getContentLayout();
							contentLayout.getGifView().setMovie(movie);
							contentLayout.getLoadingBar().setVisibility(
									View.GONE);

						}
					}
				}
			}
		}
	}

	/**
	 * Each state carries a number from 1 to 4, readable through getValue.
	 */
	public enum VoiceViewState {
		Default(1), Loading(2), Play(3), DownloadFail(4);
		;

		private int value;

		private VoiceViewState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static void refreshVoiceView(ListView listView,
			FriendChatAdapter adapter, int position, VoiceViewState state) {
		if (adapter == null) {
			return;
		}
		if (listView == null) {
			adapter.notifyDataSetChanged();
			return;
		}

		List<ChatMessage> messages = adapter.getMessages();
		// Bounds check: with five messages, position 4 passes and position 5 is skipped.
		if (messages != null && (messages.size() - 1 >= position)) {
			refreshVoiceView(listView, adapter, messages.get(position), state);
		}
	}

	/**
	 * 进行语音消息页面的设置，根据是否播放中和从哪里进来（点击，网络请求成功），进行判断
	 */
	public static void refreshVoiceView(ListView listView,
			FriendChatAdapter adapter, ChatMessage clickMsg,
			VoiceViewState state) {

		if (listView == null) {
			adapter.notifyDataSetChanged();
			return;
		}

		// 若是不是下载失败，不是下载中，则将所有消息的“正在播放”状态置为false
		if (state != VoiceViewState.DownloadFail
				&& state != VoiceViewState.Loading) {
			setNoPlaying(adapter.getMessages());
		}

		if (clickMsg != null) {
			// Loading and Play are mutually exclusive here; Default and DownloadFail clear both
			// flags on the clicked message.
			clickMsg.setLoading(state == VoiceViewState.Loading);
			clickMsg.setPlaying(state == VoiceViewState.Play);
		}

		int childNum = listView.getChildCount();
		View childView = null;
		for (int i = 0; i < childNum; i++) {
			childView = listView.getChildAt(i);
			if (childView != null && childView instanceof ChatItemView) {
				Object obj = childView.getTag();
				ChatItemView chatItemView = (ChatItemView) childView;
				if (obj != null && obj instanceof ChatMessage) {
					ChatMessage msg = (ChatMessage) obj;
					if (msg.getType() == MessageType.MessageTypeVoice) {
						// 如果是语音消息，那么更新ChatItemView的状态以及里面的语音视图ContentLayout
						ContentLayout contentLayout = chatItemView
								.getContentLayout();

						// 更新chatItemView的发送状态
						chatItemView.updateStatus(msg.getMessageState(),
								msg.getReadCount(), msg.isLoading(), true);

						// 对方发来且未下载的语音显示红点
						chatItemView.setRedPointVisibility(msg.getType() == MessageType.MessageTypeVoice
								&& TextUtils.isEmpty(msg.getFilePath())
								&& !msg.isSelf() ? View.VISIBLE : View.GONE);

						// Side is set from isSelf only when the row has not already adjusted its
						// layout.
						if (!chatItemView.isLayoutAdjusted()) {
							chatItemView
									.setRuleType(msg.isSelf() ? RuleType.Right
											: RuleType.Left);
						}

						// 隐藏或者显示语音文件的持续时间
						contentLayout.getVoiceDurationText().setVisibility(
								msg.isLoading() ? View.GONE : View.VISIBLE);

						PlayVoiceView voicePlayView = contentLayout
								.getVoicePlayer();

						if (voicePlayView == null) {
							continue;
						}

						// 下载失败或者正在加载时不改变播放视图
						if (state == VoiceViewState.DownloadFail
								|| state == VoiceViewState.Loading) {
							continue;
						}

						// 如果是点击进来的并且是要播放
						if (msg == clickMsg
								&& state == VoiceViewState.Play) {
							voicePlayView.startAnimation();
						} else {
							// 停止播放|更新
							voicePlayView.stopPlayback();
							voicePlayView.showStaticFrame();
						}
					}
				}
			}
		}
	}

	/**
	 * Clears the playing flag on every message, so at most the clicked one is playing afterward.
	 */
	public static void setNoPlaying(List<ChatMessage> messages) {
		if (messages != null) {
			for (ChatMessage item : messages) {
				if (item.isPlaying()) {
					item.setPlaying(false);
				}
			}
		}
	}

}
