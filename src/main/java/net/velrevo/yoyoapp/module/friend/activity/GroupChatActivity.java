/*
 * Runs a group chat room on top of ChatBaseActivity. It reacts to room broadcasts, keeps the title
 * and recent-chat entry in step with room renames, and raises read counts on the messages shown.
 * Broadcasts enter through handleReceive, which compares the room id with this.roomId before
 * acting. System messages pass through handleSystemMessage, and a true result makes that message
 * lastMessage. isRemoved is set when the room is removed, and from then on it blocks sending and
 * the endChat call in finish.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.friend.been.ChatMemberItem;
import net.velrevo.yoyoapp.module.friend.been.ChatMessage;
import net.velrevo.yoyoapp.module.friend.been.ChatRoomMemberHanlder;
import net.velrevo.yoyoapp.module.friend.utils.ChatActivityEnterclose;
import net.velrevo.yoyoapp.module.friend.utils.ChatMessageUtil;
import net.velrevo.yoyoapp.module.friend.utils.ChatRoomUtil;
import net.velrevo.yoyoapp.module.friend.utils.ContactActionUtil;
import net.velrevo.yoyoapp.module.friend.utils.MessageSendingCenter;
import net.velrevo.yoyoapp.util.BroadcastActions;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageState;
import net.velrevo.yoyoapp.util.YoYoEnum.MessageType;
import net.velrevo.yoyoapp.util.YoYoEnum.MucSystemType;

public class GroupChatActivity extends ChatBaseActivity {
	/**
	 * Read from the "ProposalManagerToCreateCircle" intent extra, defaulting to false; when true,
	 * onCreate adds a local hint message.
	 */
	private boolean proposalManagerToCreateCircle;
	/**
	 * Not assigned by this class's own methods; while it is null, each onResume requests the room
	 * members again.
	 */
	List<ChatMemberItem> members;
	/**
	 * Receives the results of the ContactActionUtil.getRoomMembers calls made in loadChatHistory.
	 */
	private ChatRoomMemberHanlder memberHandler = new GroupMemberHandler(this);
	/**
	 * Set once a room-removed broadcast names this room; after that handleMessage fails outgoing
	 * messages and finish skips endChat.
	 */
	boolean isRemoved;

	private void registerReceivers() {
		new RoomInfoLoader(this).start(); 
	}

	/**
	 * Pairs ids with counts by position and raises the read count of each shown message whose id
	 * appears. Both strings are split on StringUtils.SEPARATOR and must give the same number of
	 * parts, otherwise nothing changes. Example: ids [a, b] with counts [3, 5] turn message b,
	 * stored with read count 2, into Read with count 5 and redraw it, while a message already at 5
	 * is left alone, so counts only go up.
	 */
	private void updateReadCounts(String messageIds, String counts) {
		if (TextUtils.isEmpty(messageIds) || TextUtils.isEmpty(counts)) return;

		String[] idArray = messageIds.split(StringUtils.SEPARATOR);
		String[] countArray = counts.split(StringUtils.SEPARATOR);
		if (idArray.length != countArray.length) return;

		List<ChatMessage> data = adapter.getMessages();
		if (data == null) return;

		for (int i = 0; i < data.size(); i++) {
			ChatMessage msg = data.get(i);
			for (int j = 0; j < idArray.length; j++) {
				String messageId = idArray[j];
				// A count that fails to parse skips only that id/count pair; the remaining pairs
				// are still tried.
				try {
					int count = Integer.valueOf(countArray[j]);

					int readCount = msg.getReadCount();

					// 更新ReadCount状态
					if (messageId != null && messageId.equals(msg.getMessageId()) && readCount < count) {
						msg.setMessageState(MessageState.Read);
						msg.setReadCount(count);
						this.updateMessageView(msg, MessageState.Read, msg.getReadCount());
					}
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * Handles a system message for this room and returns true when it was taken in, which lets
	 * handleReceive store it as lastMessage. It returns false for null, a message from another
	 * room, a missing recentChat or a non-system type. It also returns false for ModifyNickName,
	 * though by then the members have already been requested again.
	 */
	private boolean handleSystemMessage(ChatMessage msg, boolean newMessage) {

		if (msg == null) return false;

		String roomId = msg.getRoomId();

		MessageType messageType = msg.getType();

		// 不是Room的消息，返回false
		if (recentChat == null || roomId == null || !roomId.equals(this.roomId)) { return false; }

		// 不是系统消息
		if (messageType != MessageType.MessageTypeSystem) return false;

		boolean self = msg.isSelf();

		if (self && messageType != MessageType.MessageTypeSystem) return false;

		// Every accepted system message, ModifyNickName included, requests the room members and
		// starts a MemberListLoader before its subtype is checked.
		loadChatHistory();

		findLastOtherMessage();

		MucSystemType systemtype = msg.getMucSysType();

		if (systemtype == MucSystemType.ModifyRoomName) {
			roomName = msg.getRoomName();
			titlebar.setTitle(roomName);
			recentChat.setRoomName(roomName);
			// Only a rename made by someone else is broadcast as ROOM_NAME_CHANGED, carrying the
			// room id and the new name.
			if (!self) {
				Intent intent = new Intent(BroadcastActions.ROOM_NAME_CHANGED);
				intent.putExtra(BroadcastActions.ROOM_ID, roomId);
				intent.putExtra(BroadcastActions.ROOM_NAME, roomName);
				sendBroadcast(intent);
			}
		} else if (systemtype == MucSystemType.ModifyNickName) {
			return false;
		}

		if (newMessage) {
			this.onMessageReceived(msg);
			// Targets a position two past the adapter count, i.e. the end of the list, delayed by
			// postDelayUnit.
			listView.smoothScrollToPositionFromTop(adapter.getCount() + 2, 0, postDelayUnit);
		}

		return true;
	}

	private void loadChatHistory() {
		ContactActionUtil.getRoomMembers(roomId, memberHandler);
	}
	
	/**
	 * Passes the room id to ChatRoomUtil.checkUpdateAvatar with an AvatarUpdateCallback; this runs
	 * on bind and on each avatar broadcast.
	 */
	private void initChatHistory(){
		ChatRoomUtil.checkUpdateAvatar(roomId, new AvatarUpdateCallback(this));
	}

	private void findLastOtherMessage() {
		new MemberListLoader(this).start();
	}

	 
	@Override
	protected void initPopupView() {
		super.initPopupView();
		registerReceivers();
	}

	@Override
	protected void handleReceive(Intent intent) {
		super.handleReceive(intent);
		String action = intent.getAction();

		// A removal of this room marks it as removed before finishing, so finish does not call
		// endChat for it.
		if (BroadcastActions.roomRemovedAction().equals(action)) {
			String roomId = intent.getStringExtra(BroadcastActions.ROOM_ID);
			if (roomId != null && roomId.equals(this.roomId)) {
				this.isRemoved = true;
				this.finish();
			}
		} else if (BroadcastActions.avatarChangedAction().equals(action) || BroadcastActions.avatarUpdatedAction().equals(action)) {
			initChatHistory(); 
		} else if (BroadcastActions.NEW_MESSAGE.equals(action)) {
			ChatMessage msg = (ChatMessage) intent.getSerializableExtra("Message");
			if (this.handleSystemMessage(msg, true)) {
				this.lastMessage = msg;
			}
		} else if (BroadcastActions.ROOM_MEMBERS_REFRESH.equals(action)) {
			String roomId = intent.getStringExtra(BroadcastActions.ROOM_ID);
			if (roomId != null && roomId.equals(this.roomId)) {
				findLastOtherMessage();
			}
		} else if (BroadcastActions.MEMBER_INFO_CHANGED.equals(action)) {

			// This branch reads the room id from the extra keyed MEMBER_INFO_CHANGED, not ROOM_ID
			// as the other branches do.
			String roomId = intent.getStringExtra(BroadcastActions.MEMBER_INFO_CHANGED);
			if (roomId != null && roomId.equals(this.roomId)) {
				// Redraws the list, then requests the members again.
				adapter.notifyDataSetChanged();
				loadChatHistory();
			}
		} else if (BroadcastActions.READ_COUNT_CHANGED.equals(action)) {

			String roomId = intent.getStringExtra(BroadcastActions.ROOM_ID);
			if (roomId != null && roomId.equals(this.roomId)) {
				String messageIds = intent.getStringExtra(BroadcastActions.MESSAGE_IDS);
				String counts = intent.getStringExtra(BroadcastActions.READ_COUNTS);
				updateReadCounts(messageIds, counts);
			}

		}
	}

	@Override
	protected void addReceiverFilters(IntentFilter intentFilter) {
		super.addReceiverFilters(intentFilter);
		intentFilter.addAction(BroadcastActions.roomRemovedAction());
		intentFilter.addAction(BroadcastActions.avatarChangedAction());
		intentFilter.addAction(BroadcastActions.avatarUpdatedAction());
		intentFilter.addAction(BroadcastActions.NEW_MESSAGE);
		intentFilter.addAction(BroadcastActions.MEMBER_INFO_CHANGED);
		intentFilter.addAction(BroadcastActions.READ_COUNT_CHANGED);
		intentFilter.addAction(BroadcastActions.ROOM_MEMBERS_REFRESH);
	}

	@Override
	protected void bindData() {
		super.bindData();

		// recentChat must already be set here, since its room name is read directly.
		roomName = recentChat.getRoomName();
		initChatHistory();
	}

	@Override
	protected void handleMessage(final ChatMessage msg) {
		// Any exception from sending is printed and swallowed.
		try {
			if (this.isRemoved) {
				onSendFailed(msg);
			} else {
				MessageSendingCenter.sendMessage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (!this.isRemoved && this.lastMessage != null) {
			lastMessage.setRoomId(roomId);
			lastMessage.setRoomName(roomName);
			ChatActivityEnterclose.endChat(this, true, lastMessage, false);
		}
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		proposalManagerToCreateCircle = intent.getBooleanExtra("ProposalManagerToCreateCircle", false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titlebar.setTitle(roomName);
		// The hint string is packed as a text message with userName, nickName and roomMemberCount,
		// then added locally through addMessage.
		if (proposalManagerToCreateCircle) {
			String msg = getString(R.string.room_limited_proposal_manager_to_create_circle);
			ChatMessage message = ChatMessageUtil.packetTextMessage(roomId, roomName, userName, nickName, msg, roomMemberCount);
			this.addMessage(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a new RoomSyncTask.
		new RoomSyncTask(this).start();
		if (members == null) {
			loadChatHistory();
		}
	}


}
