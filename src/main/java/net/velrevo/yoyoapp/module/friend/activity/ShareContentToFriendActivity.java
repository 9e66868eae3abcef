/*
 * Lets the user pick friends or groups through the parent chooser and sends them shared content in
 * one of three modes, each started by one of the static launchers: relaying an existing chat
 * message, recommending a RecommendInfo, or inviting with a RecommendInfo. onCreate reads the
 * extras to pick the mode and the parent's choose type, then calls the parent's onCreate. The
 * confirm dialog starts ShareContentThread with true and the OK button starts it with false.
 * sendToTargets takes the same flag and sends either the relay message to target or the
 * recommendation to every selected item. packetAndQueue builds or reuses pendingMessage, stores it
 * as sending and queues files for upload, and finishWithResult hands back the invited friends and
 * that message.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.UUID;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.LoadingHint;
import net.velrevo.yoyoapp.module.circle.bean.InviteUserModel;
import net.velrevo.yoyoapp.module.friend.been.ChatImage;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomItem;
import net.velrevo.yoyoapp.module.friend.been.ChatVoice;
import net.velrevo.yoyoapp.module.friend.been.MessageContent;
import net.velrevo.yoyoapp.module.friend.been.RecommendInfo;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.MessageProcessingCenter;
import net.velrevo.yoyoapp.module.friend.utils.MessageUploadFileCenter;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.ui.ConfirmDialog;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.YoYoEnum;

public class ShareContentToFriendActivity extends ChooseOrganizationActivity {

	private ConfirmDialog dialog;
	private RecommendInfo recommendInfo;
	ChatMessage relayMessage;
	/**
	 * The friend (UserItem) or group (ChatRoomItem) chosen for a relay; showConfirmDialog does
	 * nothing while it is null.
	 */
	Object target;
	private boolean inviteMode;
	private BroadcastReceiver receiver = new ShareSendStateReceiver(this); // 接收消息发送状态广播
	/**
	 * 当前待发送的消息，接收者与上一次相同时复用该对象。
	 */
	ChatMessage pendingMessage = null;

	/**
	 * 启动转发页面
	 * 
	 * @param context
	 * @param message
	 * @param requestCode
	 */
	public static void startForRelay(Context context, ChatMessage message,
			int requestCode) {
		// context must be an Activity, because the result is requested with
		// startActivityForResult; any other Context fails the cast.
		Intent intent = new Intent(context, ShareContentToFriendActivity.class);
		intent.putExtra("message", message);
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 启动推荐页面
	 * 
	 * @param context
	 * @param record
	 */
	public static void startForRecommend(Context context, RecommendInfo record) {
		// Started without asking for a result, so a plain Context works here.
		Intent intent = new Intent(context, ShareContentToFriendActivity.class);
		intent.putExtra("recommendInfo", record);
		context.startActivity(intent);
	}

	public static void startForInvite(Context context, RecommendInfo record,
			YoYoEnum.ChooseContactType type, String title,
			ArrayList<InviteUserModel> userModels, int requestCode) {
		Intent intent = new Intent(context, ShareContentToFriendActivity.class);
		intent.putExtra("recommendInfo", record);
		intent.putExtra("chooseType", type);
		intent.putExtra("title", title);
		intent.putExtra("isHuodongInvite", true);
		// userModels is attached only when it is given; otherwise the extra is absent.
		if (userModels != null) {
			intent.putExtra("userModels", userModels);
		}
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 将消息的发送状态设置为失败
	 */
	private void markSendFailed(ChatMessage message) {
		// Updates both the local object and the stored state, looked up by message id and group
		// flag.
		message.setMessageState(YoYoEnum.MessageState.SendFail);
		MessageProcessingCenter.setMessageSendState(message.getMessageId(),
				message.isGroupChat(), YoYoEnum.MessageState.SendFail);
	}

	/**
	 * 打包分享内容，并加入发送队列
	 * 
	 * @param content
	 * @param recipient
	 * @param filePath
	 */
	private void packetAndQueue(MessageContent content, Object recipient,
			String filePath) {
		// 消息包装与插入
		try {
			// A recipient reuses pendingMessage when it matches the last one: for a friend, the
			// same username as its oppId; for a group, the same room id. Sending twice to one
			// friend therefore keeps one message and one messageId.
			if (recipient instanceof UserItem) { // 好友
				UserItem checkedItem = (UserItem) recipient;
				// A null username or room id always forces a new message.
				if (pendingMessage == null || checkedItem == null
						|| checkedItem.getUsername() == null
						|| !checkedItem.getUsername().equals(
								pendingMessage.getOppId())) { // 如果两次消息接收者不同的话，才重建
					pendingMessage = ChatMessageUtil.packetChatMessage(
							null, null, checkedItem.getUsername(),
							checkedItem.getNickname(), 0, filePath,
							content);
				}
			} else if (recipient instanceof ChatRoomItem) { // 群
				ChatRoomItem item = (ChatRoomItem) recipient;
				String roomId = item.getRoomId();
				if (pendingMessage == null
						|| roomId == null
						|| !roomId.equals(pendingMessage
								.getRoomId())) { // 如果两次群id不同，才重建群聊此对象
					pendingMessage = ChatMessageUtil.packetChatMessage(
							roomId, item.getNickName(), XmppUtils
									.getCurrentUser().getUsername(),
							XmppUtils.getCurrentUser().getNickname(), item
									.getRoomMemberCount(), filePath,
							content);
				}
			}
			// If the recipient is neither type and no message exists yet, pendingMessage is null
			// here. The resulting exception is caught and nothing is marked.
			pendingMessage.setMessageState(YoYoEnum.MessageState.Sending);// 准备加入队列
			// Stored with the sending state before any upload is queued.
			ChatMessageUtil.insertMySendingMessageToSql(pendingMessage);

			// 如果有文件要发送(图片或语音)
			ChatImage img = content.getImg();
			ChatVoice vic = content.getVic();
			// Only a message with a local file is queued for upload, and only when its image has
			// no thumbnail url or its voice has no url yet. Content with those urls already set is
			// not queued.
			if (!TextUtils.isEmpty(pendingMessage.getFilePath())
					&& ((img != null && TextUtils.isEmpty(img.thm)) || (vic != null && TextUtils
							.isEmpty(vic.url)))) {
				MessageUploadFileCenter.addMessageToQueue(pendingMessage);
			}
		} catch (Exception e) {
			// A failure marks the message that was being prepared, which may be one reused from an
			// earlier send.
			if (pendingMessage != null)
				markSendFailed(pendingMessage);
		}
	}

	/**
	 * 子线程发送分享消息
	 * 
	 * @param withRelayMessage
	 *            是否是转发，true转发，false推荐
	 */
	private void sendInBackground(boolean withRelayMessage) {
		// The flag goes to the thread unchanged; callers show the loading hint before calling
		// this.
		new ShareContentThread(this, withRelayMessage).start();
	}

	/**
	 * 分享内容给好友或者群组
	 */
	final void sendToTargets(boolean withRelayMessage) {
		// A relay goes only to target, the single chosen item. A recommendation builds a fresh
		// content for each selected item.
		if (withRelayMessage) {
			if (relayMessage == null) {
				return;
			}
			MessageContent content = relayMessage.getContent();
			packetAndQueue(content, target, relayMessage.getFilePath());
		} else {
			if (recommendInfo == null) {
				return;
			}
			for (Object targetUser : selectedItems) {
				MessageContent content = new MessageContent();
				content.setRcm(recommendInfo);
				packetAndQueue(content, targetUser, null);
			}
		}
		// 发送临时聊天页面刷新广播
		ChatActivityEnterclose.sendRefreshTempChatBroadcast();
	}

	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.sendStateChangeAction);
		registerReceiver(receiver, filter);
	}

	/**
	 * 展示确定信息对话框
	 */
	final void showConfirmDialog() {
		if (target == null) {
			return;
		}
		// Built once and reused. Both buttons report to this activity's onClick, which tells them
		// apart by view id.
		if (dialog == null) {
			dialog = new ConfirmDialog(getContext());
			dialog.setYesButton(getString(R.string.yes1), this);
			dialog.setNoButton(getString(R.string.cancel1), this);
		}
		String content = "";
		// The dialog text holds the nickname of the chosen friend or group.
		if (target instanceof UserItem) {// 好友
			content = "" + ((UserItem) target).getNickname();
		} else if (target instanceof ChatRoomItem) {// 群
			content = "" + ((ChatRoomItem) target).getNickName();
		}
		dialog.setContent(content);
		dialog.show();
	}

	/**
	 * 关闭当前页面并返回数据
	 */
	final void finishWithResult() {
		Intent data = new Intent();
		// Only invite mode returns the chosen friends, and groups in the selection are left out.
		if (inviteMode) {
			if (selectedItems != null && selectedItems.size() != 0) {
				ArrayList<UserItem> invitedFriendList = new ArrayList<UserItem>();
				for (Object object : selectedItems) {
					if (object instanceof UserItem) {
						invitedFriendList.add((UserItem) object);
					}
				}
				data.putParcelableArrayListExtra("RESULT_KEY",
						invitedFriendList);
			}
		}
		// pendingMessage is null if nothing was prepared.
		data.putExtra("message", pendingMessage);
		setResult(RESULT_CANCELED, data);
		LoadingHint.hideHint();
		finish();
	}

	@Override
	protected void bindData() {
		super.bindData();
		// Title precedence is an explicit title extra first, then the recommend title, then the
		// relay title.
		if (!TextUtils.isEmpty(title)) {
			titlebar.setTitle(title);
		} else if (recommendInfo != null) {
			titlebar.setTitle(R.string.recommend_to_friend);
		} else if (relayMessage != null) {
			titlebar.setTitle(R.string.relay_to_friend);
		}
	}

	@Override
	protected void onOkClicked(View view) {
		if ((recommendInfo != null || relayMessage != null)
				&& selectedItems != null && selectedItems.size() != 0) {
			LoadingHint.showHint(getContext());
			sendInBackground(false);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The receiver from onCreate is removed here, so finish is the only place it is
		// unregistered.
		unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.txt_dialog_yes: // 确定发送信息
			dialog.dismiss();
			LoadingHint.showHint(getContext());
			sendInBackground(true);
			break;
		case R.id.txt_dialog_no: // 取消
			dialog.dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before the parent's onCreate runs.
		registerBroadcast();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("recommendInfo")) {
				recommendInfo = (RecommendInfo) intent
						.getSerializableExtra("recommendInfo");
				// Private-circle recommendations get their own choose type.
				if (recommendInfo != null && recommendInfo.isPrivateCircle()) {
					setChooseType(YoYoEnum.ChooseContactType.RecommendPrivateCircle);
				} else {
					setChooseType(YoYoEnum.ChooseContactType.Recommend);
				}
			} else if (bundle.containsKey("message")) {
				setChooseType(YoYoEnum.ChooseContactType.Relay);
				relayMessage = (ChatMessage) intent
						.getSerializableExtra("message");
				if (relayMessage != null) {
					// 每一个消息都有一个唯一的messageId
					UUID uuid = UUID.randomUUID();
					relayMessage.setMessageId(uuid.toString());
					// 新转发的信息是没有阅读数的
					relayMessage.setReadCount(0);
				}
			}
			// A missing extra reads as false.
			inviteMode = bundle.getBoolean("isHuodongInvite");
			super.onCreate(savedInstanceState);
		}
	}

	@Override
	protected void setListener() {
		titlebar.setLeftButtonClickListener(this);

		// Relay mode installs share-specific listeners on the fragments; other modes keep the
		// parent's listeners.
		if (relayMessage != null) {// 转发
			if (mainFragment != null) {
				mainFragment.setChildClickListener(new ShareChildClickListener(this));
			}
			if (subFragment != null) {
				subFragment.setItemClickListener(new ShareItemClickListener(this));
			}
			if (subFragment != null) {
				mainFragment.setItemClickListener(new ShareTabClickListener(this));
			}
		} else {
			super.setListener();
		}
	}
}
