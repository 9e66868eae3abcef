/*
 * Sends locally queued outgoing chat messages to the server in batches on a background thread. The
 * static isSending flag lets sendMessage start at most one worker at a time. That worker reads
 * pending rows, posts them in the shared request, hands the batch and response to
 * MessageProcessingCenter, and repeats until a read comes back empty or building the request
 * fails. loginOut holds the flag while it clears the current user's pending rows.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import net.velrevo.yoyoapp.common.config.ApiUrls;
import net.velrevo.yoyoapp.common.db.ChatMessageDbHelper;
import net.velrevo.yoyoapp.common.protocol.util.ResponeHandler;
import net.velrevo.yoyoapp.common.protocol.util.YoYoClient;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.SendMessageRequset;
import net.velrevo.yoyoapp.module.friend.been.SendStateListResponse;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;

public class MessageSendingCenter {

	/**
	 * One request object is reused for every batch; its nickname and message are overwritten
	 * before each post.
	 */
	private static SendMessageRequset requset = new SendMessageRequset();

	private static ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// Fields with these names, or starting with an underscore, are left out of the JSON,
			// so a message's sender and time never reach the request body.
			return (f.getName() == null || f.getName().startsWith("_")
					|| "sender".equals(f.getName())
					|| "serialVersionUID".equals(f.getName())
					|| "time".equals(f.getName()));
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	};

	private static Gson gson = new GsonBuilder().setExclusionStrategies(
			exclusionStrategy).create();

	/**
	 * Both callbacks are empty; the worker reads the result from the value doRequest returns.
	 */
	static ResponeHandler<SendStateListResponse> responeHandler = new ResponeHandler<SendStateListResponse>() {

		@Override
		public void onSuccess(SendStateListResponse t, Object obj) {
		}

		@Override
		public void onFailure(SendStateListResponse t, Object obj) {

		}
	};

	static boolean isSending = false;

	public static void loginOut() {
		// If a worker was already running, the flag stays set for that worker to clear; only an
		// idle center is reset after clearing.
		final boolean wasSending = isSending;
		isSending = true;
		final String userId = XmppUtils.getCurrentUserName();
		new Thread() {
			public void run() {
				try {
					ChatMessageDbHelper.clearSendingMsgs(userId);
				} catch (Exception e) {
				}
				if (!wasSending) {
					isSending = false;
				}
			};
		}.start();
	}

	public static void sendMessage() {
		if (!isSending) {
			isSending = true;
			new Thread() {
				public void run() {
					startSendMessage();
				}
			}.start();
		}
	}

	static void startSendMessage() {
		List<MessageContent> list = null;
		try {
			list = ChatMessageDbHelper.selectSendingMsgs();
			// An empty read is the normal end of the loop and lets the next sendMessage start a
			// new worker.
			if (list == null || list.size() == 0) {
				isSending = false;
				return;
			}

			requset.setNickname(XmppUtils.getCurrentUser().getNickname());
			String detail = gson.toJson(list);
			requset.setMessage(detail);
		} catch (Throwable e) {
			isSending = false;
			return;
		}
		// Runs only after the request was built for this batch.
		SendStateListResponse response = YoYoClient.doRequest(
				ApiUrls.getSendMessageUrl(), requset, responeHandler);

		MessageProcessingCenter.setMessageSendStates(list, response);
		// Each pass re-reads the database through a nested call, so sending goes on while pending
		// rows remain.
		startSendMessage();
	}
}
