/*
 * A one-to-one chat screen that adds blacklist handling and a closing step to the shared chat
 * base. After bindData it starts a blacklist check thread, and it runs that check again whenever
 * the blacklist-change broadcast arrives. It also fetches the partner's profile unless isYoyoUser
 * is set. Each outgoing message is kept in lastMessage and is either marked failed or handed to
 * the sending center, and on finish the last message is used to end the chat.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.ToastUtil;

public class SingleChatActivity extends ChatBaseActivity {

	/**
	 * 获取黑名单状态
	 */
	private void registerReceivers() {
		// Starts a new thread on every call, so each blacklist change starts a fresh check.
		new ChatBlacklistCheckThread(this).start();
	}

	/**
	 * 获取对方个人信息
	 */
	private void loadChatHistory() {
		new HashMap<String, String>().put("userId", userName);
		ContactActionUtil.requestPersonalInfo(userName, new ChatUserInfoHandler(this));
	}

	@Override
	protected void initPopupView() {
		super.initPopupView();
	}

	@Override
	protected void handleReceive(Intent intent) {
		super.handleReceive(intent);
		String action = intent.getAction();
		if (BroadcastActions.getBlacklistedChangeAction().equals(action)) { // 黑名单状态改变
			registerReceivers();
		}
	}

	@Override
	protected void addReceiverFilters(IntentFilter filter) {
		super.addReceiverFilters(filter);
		// Added so that handleReceive sees blacklist changes.
		filter.addAction(BroadcastActions.getBlacklistedChangeAction());
	}

	@Override
	protected void bindData() {
		super.bindData();
		registerReceivers(); // after bindData set currentUser, which the check reads
		titlebar.setTitle(nickName);

		if (!isYoyoUser) { // yoyo用户无需获取个人信息
			loadChatHistory();
		}
	}

	@Override
	protected void handleMessage(final ChatMessage outMessage) {
		lastMessage = outMessage; // 保存最后一条消息，finish()时用于结束聊天
		// A blocked chat fails at once, and the list is redrawn so the failed state shows.
		if (saveDisabled) { // 聊天个人被屏蔽
			onSendFailed(outMessage);
			adapter.notifyDataSetChanged();
			ToastUtil.showToast(R.string.cannot_send_msg);
			return;
		}
		if (userName == null) { // 接收者不存在，发送失败
			onSendFailed(outMessage);
			return;
		}

		MessageSendingCenter.sendMessage(); // 开启消息发送
	}
	
	@Override
	public void finish() {
		super.finish();
		// lastMessage takes its names from recentChat before the chat is ended. Nothing happens if
		// no message was sent or the chat is blocked.
		if (lastMessage != null && !saveDisabled) {
			lastMessage.setUserName(recentChat.getUserName());
			lastMessage.setNickName(recentChat.getNickName());
			ChatActivityEnterclose.endChat(this, false, lastMessage, false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
